package sbnf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lex.Lexer;

/**
 * A parser for grammar definitions specified in BNF written in a form that is capable of being automatically detected
 * and and LL(1) checked for conflicts.
 * <p>
 * The grammar definition is specified in an adapted BNF notation {@code sbnf} that transcribes an &epsilon; as empty space,
 * uses {@code *} to indicate Kleene closure on any symbol, and specifies rules as two-character {@code ->} arrows.
 * <p>
 * LL1Check can check, for example, for the existence of Choice Conflicts, and can also identify non-terminals that are
 * unreachable from the start symbol, and can identify and detect dead non-terminals that can never produce finite sets of terminal
 * symbol strings.
 * <p>
 * The output of this program is an {@code LL1Check} object that represents and encapsulates details of the context-free grammar contained in
 * the {@code sbnf} file.
 * <p>
 * The grammar of {@code sbnf} identified by LL1Check is itself symbolised by the following in <code>sbnf</code> itself:
 * <pre>
 * -- The Super Basic notation of BNF
 * Cfg            -> OptionalRule*                       -- Zero or more rules
 * OptionalRule   -> NON_TERMINAL ARROW Symbol* MaybeFinalTerm   -- A rule definition
 * OptionalRule   -> NEWLINE                             -- An empty line
 * OptionalRule   -> COMMENT MaybeFinalLE                -- A comment line
 * MaybeFinalTerm -> NEWLINE                             -- A rule line, at end of line
 * MaybeFinalTerm -> EOF                                 -- A rule line, at end of file
 * MaybeFinalTerm -> COMMENT MaybeFinalLE                -- A rule line (comment), at end
 * MaybeFinalLE   -> NEWLINE                             -- A comment line, at end of line
 * MaybeFinalLE   -> EOF                                 -- A comment line, at end of file
 * Symbol         -> NON_TERMINAL OptionalKleene         -- A non-terminal
 * Symbol         -> TERMINAL OptionalKleene             -- A terminal
 * OptionalKleene -> KLEENE
 * OptionalKleene ->
 * </pre>
 *
 * @see LL1Check
 * @see BNFTokens
 * @see BNFParseException
 */
public class BNFParser {

    /* The lexer used to identify tokens in the input */
    private Lexer lex;

    /** the set of non-terminals seen in the syntax */
    private Set<String> nonTerminals;

    /** A stack of terminators for the immediately proceeding Kleene-operations */
    private Deque<String[]> kleeneTerminators;

    /**
     * Opens and reads a file containing a context-free grammar that is defined in sbnf, and runs the grammar
     * analyses on the resulting set of context-free rules.
     *
     * @param filePath the pathname of the file containing the sbnf syntax
     * @return a context-free grammar object generated from the sbnf syntax
     * @throws IOException if an I/O error occurs reading from the file or a malformed or unmappable byte sequence is read
     * @throws Error       if the grammar has no rules or uses non-terminals that have no rules
     */
    public LL1Check parse(String filePath) throws IOException {
        // These fields are reset on every call, so one parser can parse several files in turn.
        nonTerminals = new HashSet<>();
        lex = new Lexer(BNFTokens.tokenDefs);
        lex.readFile(filePath);
        // Primes the first token; every parsing method reads lex.tok() before advancing.
        lex.next();
        kleeneTerminators = new LinkedList<>();

        LL1Check cfg = Cfg();
        if (cfg.rules.isEmpty()) {
            throw new Error("Grammar has no rules!");
        }
        // analyse() runs before the undefined-name check. A symbol with no rule is treated as a
        // terminal there, so analysis does not fail on it.
        cfg.analyse();

        // Check that all non-terminals mentioned by the syntax has at least one rule defined for it
        Set<String> unruly = nonTerminals.stream()
                .filter(nt -> !cfg.nonTerminals.contains(nt))
                .collect(Collectors.toSet());
        // Only names used on a right-hand side are collected. For "Foo*", the name "Foo" is
        // recorded, because Symbol() adds it before the star is read.
        if (!unruly.isEmpty()) {
            throw new Error("Non-terminals with no rules: " + unruly);
        }

        return cfg;
    }

    /**
     * @return whether the current token is not one of the terminators of the innermost Kleene-closure
     */
    private boolean continueKleene() {
        // The innermost closure is the top of the stack; the loop goes on until the current token
        // is one of its terminators.
        return !Arrays.stream(kleeneTerminators.peek()).toList().contains(lex.tok().type);
    }

    /**
     * @return the given expected token types together with the terminators of the innermost Kleene-closure
     */
    private String[] expectedInKleene(String... es) {
        // A closure loop stops on its terminators, so they are also valid here and are listed with
        // the expected types. The set drops duplicates and has no fixed order.
        Set<String> eiks = Arrays.stream(es).collect(Collectors.toSet());
        eiks.addAll(Arrays.stream(kleeneTerminators.peek()).toList());
        return eiks.toArray(new String[0]);
    }

    /**
     * Parses a CFG from the file using recursive-descent, adding each parsed rule to a new grammar object.
     *
     * @return a CFG obtained by parsing the source tokens from file
     * @throws BNFParseException if CFG text is malformed at the expected point of reading the start token
     */
    private LL1Check Cfg() {
        LL1Check cfg = new LL1Check();

        // Read rules until the end of the input.
        kleeneTerminators.push(new String[]{"EOF"});
        // Each OptionalRule() call consumes at least one token or throws, so this loop always
        // moves towards EOF.
        while (continueKleene()) {
            Rule rule = OptionalRule();
            // Blank and comment lines yield null and add nothing.
            if (rule != null) {
                cfg.addRule(rule);
            }
        }
        kleeneTerminators.pop();
        return cfg;
    }

    /**
     * Parses part of a CFG ruleset and produces a single rule, or <code>null</code> when an empty line or a
     * comment-line appears.
     */
    private Rule OptionalRule() {
        Rule rule = null;

        switch (lex.tok().type) {
            case "NON_TERMINAL":
                String nt = lex.tok().image;
                lex.next();
                eat("ARROW");
                List<String> ss = new ArrayList<>();
                // A right-hand side ends at a line break, a trailing comment or the end of file.
                // None of these is consumed here; MaybeFinalTerm() handles them.
                kleeneTerminators.push(new String[]{"NEWLINE", "EOF", "COMMENT"});
                while (continueKleene()) {
                    ss.add(Symbol());
                }
                kleeneTerminators.pop();
                MaybeFinalTerm();
                // An empty ss gives an epsilon rule, e.g. "Foo ->" directly followed by a line
                // break.
                rule = new Rule(nt, ss.toArray(new String[0]));
                break;
            case "COMMENT":
                lex.next();
                MaybeFinalLE();
                break;
            case "NEWLINE":
                lex.next();
                break;
            default:
                throw new BNFParseException(lex.tok(), expectedInKleene("NON_TERMINAL", "NEWLINE", "COMMENT"));
        }
        return rule;
    }

    private void MaybeFinalTerm() {
        switch (lex.tok().type) {
            case "COMMENT":
                lex.next();
                MaybeFinalLE();
                break;
            case "NEWLINE":
                lex.next();
                break;
            // EOF is left unconsumed: Cfg() must see it to stop, and Lexer.next() refuses to
            // advance past it.
            case "EOF":
                // No need to advance
                break;
            default:
                throw new BNFParseException(lex.tok(), "COMMENT", "NEWLINE", "EOF");
        }
    }

    private void MaybeFinalLE() {
        switch (lex.tok().type) {
            case "NEWLINE":
                lex.next();
                break;
            // Left unconsumed for the same reason as in MaybeFinalTerm().
            case "EOF":
                // No need to advance
                break;
            default:
                throw new BNFParseException(lex.tok(), "NEWLINE", "EOF");
        }
    }

    private String Symbol() {
        String s;
        switch (lex.tok().type) {
            case "NON_TERMINAL":
                s = lex.tok().image;
                // Records used non-terminals so that parse() can report the ones that never get a
                // rule.
                nonTerminals.add(s);
                lex.next();
                break;
            case "TERMINAL":
                s = lex.tok().image;
                lex.next();
                break;
            default:
                throw new BNFParseException(lex.tok(), expectedInKleene("NON_TERMINAL", "TERMINAL"));
        }
        return OptionalKleene(s);
    }

    private String OptionalKleene(String s) {
        switch (lex.tok().type) {
            case "KLEENE":
                lex.next();
                // The star stays part of the symbol name, e.g. "Foo*"; LL1Check.addRule() turns it
                // into its own non-terminal.
                return s + "*";
            // These are the tokens that may follow a symbol. They are left for the caller, and the
            // symbol is returned without a star.
            case "NEWLINE", "EOF", "COMMENT", "NON_TERMINAL", "TERMINAL":
                return s;
            default:
                throw new BNFParseException(lex.tok(),
                        "KLEENE", "NEWLINE", "EOF", "COMMENT", "NON_TERMINAL", "TERMINAL");
        }
    }

    /**
     * Consumes the current token if it has the expected type and returns its image.
     *
     * @param expected the expected type of the current token
     * @return the image of the accepted token
     */
    private String eat(String expected) {
        if (lex.tok().type == expected) {
            String image = lex.tok().image;
            lex.next();
            return image;

        } else {
            throw new BNFParseException(lex.tok(), expected);
        }
    }

    /**
     * The main method for the BNF parser.
     *
     * @param args the commandline arguments of the program
     * @throws Error if the grammar syntax parsing detected a problem
     */
    public static void main(String[] args) throws IOException {
        BNFParser parser = new BNFParser();
        // Only parses the file: no checks run and nothing is printed. args[0] must be present.
        parser.parse(args[0]);
    }

}
