package lex;

/**
 * A data-object that represents a token extracted during a lexical analysis.
 */
public class Token {

    /**
     * The type/classification of this token
     **/
    public final String type;

    /**
     * The literal string of text that this token represents
     **/
    public final String image;

    /**
     * The number of the line that this token started on in the input text
     **/
    public final int lineNumber;

    /**
     * Creates a token of a given type, any image (string literal), and a line number
     *
     * @param type       the token's type (a classification/enumeration value)
     * @param image      the actual string matched that was recognised as such a token
     * @param lineNumber the line number in the text that the token was first detected in
     */
    public Token(String type, String image, int lineNumber) {
        this.type = type;
        this.image = image;
        // The line is the one holding the token's first character, even if the image spans several
        // lines.
        this.lineNumber = lineNumber;
    }

    @Override
    public String toString() {
        // EOF prints without its image, which is always empty because the EOF pattern consumes no
        // characters.
        if (type == "EOF") return "EOF";
        return type + "(\"" + image + "\")";
    }

}
