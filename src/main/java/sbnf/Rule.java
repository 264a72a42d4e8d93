package sbnf;

/**
 * A data-object that represents a single production rule of a context-free grammar, i.e. a non-terminal LHS
 * and the sequence of symbols of its RHS.
 * <p>
 * An empty RHS represents a rule producing &epsilon;.
 *
 * @see LL1Check
 */
public class Rule {

    /**
     * The non-terminal on the lefthand side of this rule
     */
    public final String lhs;

    /**
     * The terminals and non-terminals on the righthand side of this rule, in order
     */
    public final String[] rhs;

    /**
     * Creates a rule for a given non-terminal and the sequence of symbols it produces.
     *
     * @param lhs the non-terminal LHS of the rule
     * @param rhs the symbols of the RHS of the rule
     */
    public Rule(String lhs, String[] rhs) {
        this.lhs = lhs;
        // The array is stored as given, not copied, so callers must not change it after building
        // the rule.
        this.rhs = rhs;
    }

    /**
     * @return the rule in sbnf notation, e.g. <code>Stmt -> ID ASSIGN Exp</code>
     */
    @Override
    public String toString() {
        // An empty RHS prints with a trailing space, as "Opt -> ". The parser tests expect that
        // space.
        return lhs + " -> " + String.join(" ", rhs);
    }

}
