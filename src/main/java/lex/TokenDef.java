package lex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A data-object associating a token type with a regex used to detect the literal string representations of tokens for that type.
 */
public class TokenDef {

    /**
     * the name of a type of token
     */
    public final String type;

    /**
     * the regex pattern that can be used to match strings to the token
     */
    public final Pattern regex;

    /**
     * Creates a token definition for a given token type and associated regex pattern.
     *
     * @param type  the name of the type of token
     * @param regex the regex pattern of strings that should belong to this token type
     */
    public TokenDef(String type, String regex) {
        this.type = type;
        try {
            // The pattern is compiled once here and reused by every lexer match against this
            // definition.
            this.regex = Pattern.compile(regex);

        } catch (PatternSyntaxException e) {
            // This print-out is helpful when the problem occured within static/global class initialization values,
            // because the wrapping exception will be a ExceptionInInitializerError, which does *NOT* print out the
            // original PatternSyntaxException.
            System.err.println("Error in regex syntax in token def: { \"" + type + "\", \"" + regex + "\" }");
            // The same PatternSyntaxException is rethrown after the message, so callers still
            // receive the original cause.
            throw e;
        }
    }
}
