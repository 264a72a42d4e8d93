package sbnf;

/**
 * A static data-class consisting of a set of regex-string token definitions used to tokenise context-free grammars
 * defined in the sbnf notation.
 * <p>
 * The nonterminal names must start with a capital letter and contain at least one lowercase letter or digit after it.
 * The start symbol is the LHS non-terminal of the first rule.
 * <p>
 * Terminal names must be all capitals (with optional underscores) and may be a single character.
 * <p>
 * The arrow between LHS and RHS may only be a two-character instance of <code>-></code>.
 * <p>
 * Kleene star is written as a trailing <code>*</code> after a symbol.
 * <p>
 * These definitions include a SKIP definition that skips whitespace other than line feeds, since line endings are
 * tokens in this notation and must not be skipped by the lexer's default whitespace definition.
 *
 * @see BNFParseException
 * @see BNFParser
 */
public class BNFTokens {

    /**
     * An array of token definitions used to support the BNF parser.
     */
    public static final String[][] tokenDefs = {
            {"SKIP", "( |\\t|\\x0B|\\f|\\r)+"},             // Space, tab, vertical tab, form feed, carriage return

            {"ARROW", "->"},
            {"KLEENE", "\\*"},

            {"TERMINAL", "[A-Z][A-Z_]*"},                   // caps. Digit TERMINALS not allowed
            {"NON_TERMINAL", "[A-Z][A-Za-z0-9]*[a-z0-9]+[a-zA-Z0-9]*"},  // mixed case. Must contain a digit or lowercase

            {"NEWLINE", "(\\r\\n)|\\n"},         // end of line terminators
            {"COMMENT", "--[^\\n\\r]*"},         // comments start with double dashes (--)
    };

}
