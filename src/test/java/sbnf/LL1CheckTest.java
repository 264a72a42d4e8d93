/*
 * Tests the LL(1) checker both as a program, by capturing what main prints for an sbnf file, and
 * through the sets and maps it computes for a parsed grammar. The printed cases cover a grammar
 * that passes, a choice conflict between rules of one non-terminal, and warnings and errors for
 * unreachable, dead and left-recursive non-terminals.
 */
package sbnf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Tests of the LL(1) checker program and of the analyses of a parsed grammar.
 */
class LL1CheckTest extends SbnfFileTest {

    /** Runs the checker program on a file and returns what it prints. */
    private String check(String file) throws IOException {
        // System.out is restored in finally so a failing main cannot leave later tests printing
        // into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            LL1Check.main(new String[]{file});
        } finally {
            System.setOut(out);
        }
        // Line separators become \n so the expected strings hold on any platform.
        return bytes.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void reportsTheSampleGrammarAsLL1() throws IOException {
        // The path is relative, so it resolves against the working directory the tests run in.
        assertEquals("Grammar is LL(1)\n", check("examples/sbnf.sbnf"));
    }

    @Test
    void reportsChoiceConflictsWithTheNumberedRules() throws IOException {
        // Rules 1 and 2 both start with Aa, whose only first terminal is X, so they clash on {X};
        // rule 3 starts with Y and is left out.
        String file = write("Stmt -> Aa Bb\nStmt -> Aa Cc\nStmt -> Y\nAa -> X\nBb -> Y\nCc -> Y\n");
        assertEquals("""
                Choice conflicts detected in rules for non-terminal: Stmt
                1: Stmt -> Aa Bb
                2: Stmt -> Aa Cc
                \tERROR: Choice conflicts with rule 1: {X}

                Warnings: 0
                Errors:   1
                """, check(file));
    }

    @Test
    void reportsUnreachableDeadAndLeftRecursiveNonTerminals() throws IOException {
        // Aa is never used from Ss, and its only rule needs Aa again, so it is unreachable and
        // dead; Bb -> Cc* Bb is left-recursive because Cc* can be empty.
        String file = write("Ss -> X\nSs -> Bb\nAa -> Aa X\nBb -> Cc* Bb\nBb -> Y\nCc -> Z\n");
        assertEquals("""
                WARNING: Unreachable non-terminals: [Aa]
                WARNING: Dead non-terminals: [Aa]

                Error: Aa is left-recursive
                Error: Bb is left-recursive
                Warnings: 2
                Errors:   2
                """, check(file));
    }

    @Test
    void analysesNullablesFirstFollowsSelectionSetsAndMinSizes() throws IOException {
        LL1Check cfg = new BNFParser().parse(write("""
                Exp -> Term Rest
                Rest -> PLUS Term Rest
                Rest ->
                Term -> ID
                Term -> LP Exp RP
                """));
        assertEquals(Set.of("Rest"), cfg.nullables);
        assertEquals(Map.of("Exp", Set.of("ID", "LP"), "Rest", Set.of("PLUS"), "Term", Set.of("ID", "LP")), cfg.first);
        // EOF follows the start Exp and so Rest, which ends it; Term gets PLUS from Rest and, as
        // Rest can be empty, Exp's follows too.
        assertEquals(Map.of("Exp", Set.of("EOF", "RP"), "Rest", Set.of("EOF", "RP"),
                "Term", Set.of("PLUS", "EOF", "RP")), cfg.follows);
        // Rule 2 is the empty Rest rule, so its selection set is just Rest's follows.
        assertEquals(Set.of("EOF", "RP"), cfg.selectionSet(cfg.rules.get(2)));
        // Fewest terminals derivable: Term via ID is 1, Rest via empty is 0, Exp is 1 + 0; rule 4,
        // LP Exp RP, is 1 + 1 + 1 = 3.
        assertEquals(Map.of("Exp", 1, "Rest", 0, "Term", 1), cfg.minSizes);
        assertEquals(3, cfg.minSize(cfg.rules.get(4).rhs));
        // Term is the first symbol of Exp's rule, so it is reachable at Exp's left edge.
        assertTrue(cfg.leftReachable.get("Exp").contains("Term"));
    }

}
