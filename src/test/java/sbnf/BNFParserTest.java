/*
 * Tests that BNFParser reads sbnf text into an LL1Check grammar whose toString lists the rules,
 * the non-terminals in order of first appearance and the start symbol, and that bad files fail
 * with the expected messages.
 */
package sbnf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Tests of reading sbnf files into grammars, and of the faults named in bad files.
 */
class BNFParserTest extends SbnfFileTest {

    private LL1Check parse(String sbnf) throws IOException {
        return new BNFParser().parse(write(sbnf));
    }

    @Test
    void parsesRulesInOrderWithKleeneRulesCommentsBlankLinesAndCrlf() throws IOException {
        // Exp* becomes its own non-terminal with the rules Exp Exp* and empty, listed straight
        // after the rule that used it; comments, blank lines and CRLF add nothing, and the first
        // LHS is the start.
        LL1Check cfg = parse("-- a list\r\nStmt -> ID ASSIGN Exp* -- many\r\n\r\nExp -> NUM\r\nOpt ->");
        // The \n\ escapes keep the space after the arrow that an empty RHS prints, which the text
        // block would strip.
        assertEquals("""
                Stmt -> ID ASSIGN Exp*
                Exp* -> Exp Exp*
                Exp* -> \n\
                Exp -> NUM
                Opt -> \n\
                NTs: [Stmt, Exp*, Exp, Opt]
                Start: Stmt
                """, cfg.toString());
    }

    @Test
    void rejectsGrammarsWithNoRulesOrRulelessNonTerminals() {
        assertEquals("Grammar has no rules!",
                assertThrows(Error.class, () -> parse("-- nothing\n\n")).getMessage());
        // Bb is only used starred, so Bb* gets rules but Bb itself has none.
        assertEquals("Non-terminals with no rules: [Bb]",
                assertThrows(Error.class, () -> parse("Ss -> Aa Bb*\nAa -> X\n")).getMessage());
    }

    @Test
    void namesTheLineTokenAndExpectedTypesOfAMalformedLine() throws IOException {
        String file = write("Ss -> X\nSs Y\n");
        BNFParseException e = assertThrows(BNFParseException.class, () -> BNFParser.main(new String[]{file}));
        assertEquals("Parse error on line 2 at TERMINAL(\"Y\"), expected one of: ARROW", e.getMessage());
        // % is no sbnf token, so the lexer fails first, quoting the rest of the line from %.
        assertEquals("Lexical error on or around line 2 at text: % Y",
                assertThrows(Error.class, () -> parse("Ss -> X\nSs -> % Y")).getMessage());
    }

}
