package lex;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Lexical Analyser that uses a given set of token definitions to search for tokens in an input
 * string.
 * <p>
 * Token definitions are specified by an array with each element defining a token type name (a
 * capital letter followed by capital letters and/or underscores), and a regex that defines the textual lexemes
 * corresponding to that token type.
 * <p>
 * When identifying a token type, every definition is matched against the start of the remaining text, and
 * the definition producing the <em>longest</em> match is chosen; if several definitions match the same
 * longest length, the <em>first</em> of them (in the order given to the constructor) wins.
 * <p>
 * A "SKIP" type token can be assigned a regex that will marks substrings of the text that are to be
 * ignored (not parsed), e.g. the whitespace. If not specified, the default is the regex <code>\s+</code>, i.e.
 * whitespace is to be skipped.
 * <p>
 * An "EOF" token type is always defined, with the regex <code>\z</code>, to mark the end of the input.
 *
 * @see TokenDef
 * @see Token
 */
public class Lexer {

    /**
     * EOF's pattern matches a zero-length string at the very end of the input, so reading it
     * consumes nothing and leaves remainingChars empty.
     */
    private final static TokenDef EOF = new TokenDef("EOF", "\\z");

    private final static TokenDef SKIP = new TokenDef("SKIP", "\\s+");

    /**
     * Type names must match this whole pattern: "NON_TERMINAL" passes, while "Arrow" or "_X" is
     * rejected.
     */
    private final static Pattern TYPE_SYNTAX = Pattern.compile("[A-Z][A-Z_]*");

    /**
     * The definitions of the tokens to be read
     */
    private List<TokenDef> defs = new ArrayList<>();

    /** A regex pattern that indicates substrings of the text to skip */
    private Pattern skip;

    /** The ramaining input to be read */
    private String remainingChars;

    /** the exact token instance last read */
    private Token headToken;

    /** the current line number in the input */
    private int lineNumber;

    /**
     * Constructs a Lexer that can recognise tokens defined by a list of token definitions.
     *
     * @param definitions an array of token definitions
     */
    public Lexer(String[][] definitions) {
        // EOF always sits at index 0, so it wins any tie with a user definition that also matches
        // zero characters at the end of input.
        defs.add(EOF);
        Set<String> defined = new HashSet<>();
        // Registering EOF first makes a user definition named "EOF" fail the duplicate check
        // below.
        defined.add(EOF.type);
        skip = SKIP.regex;
        for (String[] defArray : definitions) {
            // check that the token-def syntax is correct
            if (defArray.length != 2) {
                throw new IllegalArgumentException("All defs must be an array of length 2");
            }
            String typeName = defArray[0];
            validateType(typeName);
            if (defined.contains(typeName)) {
                throw new IllegalArgumentException("Duplicate token definition for: " + typeName);
            }
            defined.add(typeName);

            // create the def
            TokenDef def = new TokenDef(typeName, defArray[1]);
            defs.add(def);

            // check whether the skip def has been given
            if (SKIP.type.equals(def.type)) {
                // A user SKIP replaces the skip pattern but still stays in defs; next() leaves it
                // out when matching tokens.
                skip = def.regex;
            }
        }

        // Insert the default SKIP rule only if one wasn't provided.
        if (!defined.contains(SKIP.type)) {
            // Index 1 places the default SKIP right after EOF; its position has no effect, since
            // next() never turns SKIP into a token.
            defs.add(1, SKIP);
        }

        remainingChars = ""; // default remaining text becomes empty string
        headToken = null;    // no token is defined yet
        lineNumber = 1;      // Error messages should always be line 1 if no file has been read
    }

    /**
     * Reads the content of the file specified by the given file path, replacing the lexer's input
     * with that content, and otherwise resetting all other values (e.g. so that lincenumber = 1 after this method).
     *
     * @param filePath the pathname of the file to read from
     * @throws IOException if an IO error occurs
     **/
    public void readFile(String filePath) throws IOException {
        // Replaces any unread input; Files.readString with no charset decodes as UTF-8. Clearing
        // headToken means tok() needs a next() again.
        remainingChars = Files.readString(Paths.get(filePath));
        headToken = null;
        lineNumber = 1;
    }

    /**
     * Reads the content of the file specified by the given file path, replacing the lexer's input
     * with that content, and otherwise resetting all other values (e.g. so that lincenumber = 1
     * after this method), using the given character set charset to interpret bytes into characters.
     *
     * @param filePath the pathname of the file to read from
     * @param charset the character set used to interpret the contents of the file
     * @throws IOException if an IO error occurs
     */
    public void readFile(String filePath, Charset charset) throws IOException {
        // Same reset as readFile(String), with the bytes decoded by the given charset.
        remainingChars = Files.readString(Paths.get(filePath), charset);
        headToken = null;
        lineNumber = 1;
    }

    /**
     * Advances to the next token for this lexer.
     *
     * @throws Error if a lexical error was encountered
     */
    public void next() {
        if (headToken != null && headToken.type == EOF.type) {
            throw new IllegalStateException("Cannot advance beyond EOF");
        }

        // Skip any characters that come first from the skip-pattern (typically whitespace).
        // Note that we use "lookingAt" based matching, since we expect each character read to belong to the next token,
        // not float somewhere within that token. Additionally, we don't set the "headToken" to any value yet,
        // because what we skip isn't a token.
        Matcher matcher = skip.matcher(remainingChars);
        // lookingAt() anchors the skip at the start of the remaining text; every '\n' in skipped
        // text still advances lineNumber.
        if (matcher.lookingAt()) {
            String ws = remainingChars.substring(0, matcher.end());
            remainingChars = remainingChars.substring(ws.length());
            lineNumber += lineCount(ws);
        }

        // First, set the "head" token to null initially.
        // This is so that "head" is never an identifier for the previous token.
        headToken = null;

        // Search through all token definitions (except the SKIP rule).
        for (TokenDef def : defs) {

            // The SKIP definition has already been applied above and never produces a token.
            if (def.type == SKIP.type) continue;

            // see how much of the current remaining chars (of the program/text) get matched with the definition
            matcher = def.regex.matcher(remainingChars);
            // Every definition is tried. The strict ">" below keeps the earlier definition when
            // lengths are equal, so order in defs breaks ties. With BNFTokens, for "Abc" TERMINAL
            // matches "A" and NON_TERMINAL matches "Abc", so NON_TERMINAL wins.
            if (matcher.lookingAt()) {
                // We add only the characters that were actually matched
                String image = remainingChars.substring(0, matcher.end());
                // If "head" is null, then this would be the first token we match for. If it isn't null,
                // we only update it to this token if the number of characters matched beats the previous attempt.
                if (headToken == null || image.length() > headToken.image.length()) {
                    // The token's line is the line it starts on; newlines inside its image are
                    // added only after it is accepted.
                    headToken = new Token(def.type, image, lineNumber);
                }
            }
        }

        // If we got here with "head" not set at all, then it must be a lexical error.
        if (headToken == null) {
            // headToken stays null after this error, so a following tok() throws
            // IllegalStateException.
            throw new Error("Lexical error on or around line " + lineNumber + " at text: " + snippet(10));

        } else {
            // Otherwise, we have *THE* head, so skip ahead over that many characters from the remainder.
            remainingChars = remainingChars.substring(headToken.image.length());

            // Count any line breaks contained in the accepted token itself.
            lineNumber += lineCount(headToken.image);
        }
    }

    /**
     * Returns the Token instance last read by the lexer.
     *
     * @return the Token last read by the lexer
     */
    public Token tok() {
        // This covers the state before the first next(), the state after readFile() and the state
        // after a lexical error.
        if (headToken == null) {
            throw new IllegalStateException("The next() method must be called first.");
        }
        return headToken;
    }

    private String snippet(int n) {
        // At most n characters of unread text are shown. For "ab\ncd" with n = 10, the line break
        // is written as a backslash and n, so the error message stays on one line.
        int end = Math.min(remainingChars.length(), n);
        String s = remainingChars.substring(0, end).replaceAll("\\n", "\\\\n").replaceAll("\\r", "\\\\r");
        // "..." marks that the shown text was cut off.
        if (end < remainingChars.length()) s += "...";
        return s;
    }

    private static int lineCount(String s) {
        // Only '\n' is counted, so "\r\n" counts as one line and a lone '\r' as none.
        return (int) s.codePoints().filter(ch -> ch == '\n').count();
    }

    private void validateType(String type) {
        // matches() requires the whole name to fit, not just a prefix.
        if (!TYPE_SYNTAX.matcher(type).matches()) {
            throw new IllegalArgumentException("Invalid token-type name: " + type);
        }
    }

}
