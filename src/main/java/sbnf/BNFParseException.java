package sbnf;

import lex.Token;

/**
 * An error raised by the BNF parser when the tokens of an sbnf file do not follow the sbnf notation.
 * <p>
 * The message names the line of the offending token, the token itself and the token types that were expected
 * in its place.
 *
 * @see BNFParser
 */
public class BNFParseException extends Error {

    /**
     * Creates a parse error for an unexpected token.
     *
     * @param found    the token that was read
     * @param expected the token types that were expected instead
     */
    public BNFParseException(Token found, String... expected) {
        super("Parse error on line " + found.lineNumber + " at " + found
                + ", expected one of: " + String.join(", ", expected));
    }

}
