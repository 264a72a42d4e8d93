package sbnf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A representation of a single context free grammar to be analysed and checked for LL(1) conflicts.
 * <p>
 * The analysis attributes that are calculated for the grammar are documented below, and are computed
 * by {@code analyse()}
 * <p>
 * LL1Check can check for potential Choice Conflicts, as well as identify candidates for left-recursion, non-terminals
 * that cannot be reached from the start symbol and those that are dead and can never produce a finite string of terminal symbols.
 * The rules of the grammar can also be examined by printing {@code cfg.toString()} to standard output.
 */
@SuppressWarnings("unused")
public class LL1Check {

    /**
     * All the production rules of this grammar
     */
    public List<Rule> rules;

    /**
     * The non-terminals (LHS of the rules) defined by this grammar
     */
    public List<String> nonTerminals;

    /**
     * The non-terminals that can produce the empty string
     */
    public Set<String> nullables;

    /**
     * leads*(S, X)
     */
    public Set<String> reachables;

    /**
     * A map from non-terminal X to {Y| leads*(X, Y) }<br>
     */
    public Map<String, Set<String>> leftReachable;

    /**
     * produces*(X, w) for terminal-strings w
     */
    public Set<String> live;

    /**
     * A map from a non-terminal <code>X</code> to a set of terminals <code>t</code> in which <code>first(X, t)</code>
     */
    public Map<String, Set<String>> first;

    /**
     * A map from non-terminal <code>X</code> to
     * {<code>t | follow(X, t)</code>}
     */
    public Map<String, Set<String>> follows;

    /**
     * A map from a non-terminal <code>X</code> to the minimum length of a terminal string that can be derived
     * from <code>X</code> (<code>Integer.MAX_VALUE</code> if none can be derived).
     */
    public Map<String, Integer> minSizes;

    /** The start non-terminal of this grammar */
    public String start;

    /** Number of errors detected by analysisis */
    private int errors;
    /** number of warnings detected by analysis */
    private int warnings;

    public LL1Check() {
        rules = new ArrayList<>();
        nonTerminals = new ArrayList<>();
    }

    @Override
    public String toString() {
        String s = "";
        for (Rule r : rules) {
            s += r + "\n";
        }
        s += "NTs: " + nonTerminals + "\n";
        s += "Start: " + start + "\n";
        return s;
    }

    /**
     * Adds a rule to this grammar.
     * <p>
     * Additionally, if the rule's RHS uses a Kleene-closure symbol, then new rules for that Kleene-closure are
     * added to this CFG.
     *
     * @param rule the rule to add to the grammar
     */
    public void addRule(Rule rule) {
        // The first rule added fixes the start symbol, because nonTerminals is empty only at that
        // point.
        if (nonTerminals.isEmpty()) start = rule.lhs;
        // nonTerminals keeps first-seen order without duplicates. Every analysis uses it to tell
        // non-terminals from terminals, so any symbol with no rule counts as a terminal.
        if (!nonTerminals.contains(rule.lhs)) nonTerminals.add(rule.lhs);

        rules.add(rule);
        for (String s : rule.rhs) {
            // Closure rules are appended right after the rule that first uses them. "A -> B* c"
            // yields A -> B* c, then B* -> B B*, then B* -> (empty).
            addKleeneRule(s);
        }
    }

    /**
     * Adds a rule to this grammar with the given <code>lhs</code> and <code>rhs</code>.
     *
     * @param nt  the non-terminal LHS of the new rule
     * @param rhs the symbols of RHS of the new rule
     * @see Rule
     */
    private void addRule(String nt, String[] rhs) {
        addRule(new Rule(nt, rhs));
    }

    /**
     * Add new rules for the given RHS symbol if that symbol represents a Kleene-closure, i.e. a symbol
     * <code>Y*</code> becomes a new non-terminal with the rules <code>Y* -> Y Y*</code> and <code>Y* -> </code> (empty).
     *
     * @param s the RHS symbol to check
     */
    private void addKleeneRule(String s) {
        if (!isKleene(s)) return;
        String dks = deKleene(s);
        // A closure symbol gets its two rules only once, however many right-hand sides use it.
        if (!nonTerminals.contains(s)) {
            // Add a new set of rules for the closure
            // Y* -> Y Y*
            // Y* -> empty
            nonTerminals.add(s);
            // Added directly rather than through addRule(), so dks is not scanned for closures
            // again. It carries no star, because the parser accepts at most one star per symbol.
            rules.add(new Rule(s, new String[]{dks, s}));
            // The empty rule makes every closure symbol nullable.
            rules.add(new Rule(s, new String[]{}));
        }
    }

    /**
     * For each of attribute analyses in this grammar, calculate the values for the attributes.
     * <p>
     * Note that the order of occurrence of these calls are critical as most rely on the output of earlier calls to
     * produce a correct result.
     */
    public void analyse() {
        // Counters are reset here; the check methods only add to them.
        errors = 0;
        warnings = 0;

        // Missing nonterminal rules should be checked by the parser as these are syntax errors,
        // the parse process itself will result in the invocation of this method

        analyseReachables();
        // Reachables, lives, nullables and min sizes read no other analysis.
        analyseLives();
        analyseNullables();

        // first() and selection sets read nullables, and follows reads first, so these calls must
        // stay after analyseNullables() and in this order.
        analyseFirsts();
        analyseFollows();

        // leftNTs() consults nullables, so this must run after analyseNullables().
        analyseLeftReachables();

        analyseMinSizes();
    }

    /**
     * @param s a LHS non-terminal or a terminal
     * @return the minimum size of a production for the symbol X
     */
    public int minSize(String s) {
        // A symbol with no rules counts as a terminal of length 1. A non-terminal's value needs
        // analyse() first and is Integer.MAX_VALUE when it is dead.
        if (nonTerminals.contains(s)) return minSizes.get(s);
        else {
            return 1;
        }
    }

    public int minSize(String[] ss) {
        int n = 0;
        for (String s : ss) {
            n += minSize(s);
        }
        return n;
    }

    /**
     * Analyse the minimum sizes for each non-terminal. A min-size of a NT is the minimum length of any terminal
     * string derivable from it.
     * <p>
     * This calculation operates by iteratively penetrating the grammar so that the identified bounds for minimum sizes
     * of each non-terminal gets tighter and tighter until it cannot be tightened any further. When total stability is
     * reached, then the current set of minimum-sizes for non-terminals becomes <em>the</em> definitive bounds
     * of those non-terminals within that grammar.
     */
    private void analyseMinSizes() {
        minSizes = new HashMap<>();

        // Each non-terminal X is considered unviable (infinite) initially
        for (String nt : nonTerminals) {
            // MAX_VALUE means no terminal string has been found yet; it stays for non-terminals
            // that are not live.
            minSizes.put(nt, Integer.MAX_VALUE);
        }

        // Stabilise by analysing productions of non-terminals sizes
        boolean stable = minimiseSizes();
        // Sizes only decrease and never go below 0, so this loop ends.
        while (!stable) {
            // Only loop again while the set of minimum sizes changes
            stable = minimiseSizes();
        }
    }

    /**
     * Tries to tighten the minimum size bounds for all non-terminals.
     * <p>
     * This is done by calculating the minimum-size of all non-terminal productions, and then seeing which of those
     * minimums are smaller than the current min-sizes of non-terminals. If any minimal estimate is smaller than what
     * is currently recorded, then the minimum size recorded is replaced.
     * <p>
     * The idea is that once a higher-bound is replaced, then this may cause smaller minimums to arise in the
     * calculations of dependent non-terminal minimum-sizes in return.
     * <p>
     * Thus, eventually a total stability is reached in every definition of every non-terminal and thus the lowest bounds
     * for the minimum-lengths of non-terminals are established.
     *
     * @return whether no minimum size was changed by this pass
     */
    private boolean minimiseSizes() {
        boolean stable = true;
        for (String nt : nonTerminals) {
            int n = minSizes.get(nt);

            // For all rules X -> w, check if |w| < n
            // If so, then the minSize[nt] is replaced
            for (Rule r : gather(nt)) {
                // For Y -> b Y and Y -> c, the first pass gives min(MAX, 1 + MAX capped at MAX, 1)
                // = 1; the next pass changes nothing.
                n = Math.min(n, size(r.rhs));
            }

            // If n has been reduced, then consider it unstable and update it
            if (n < minSizes.get(nt)) {
                stable = false;
                // Later non-terminals in the same pass already see the new value.
                minSizes.put(nt, n);
            }
        }
        return stable;
    }

    /**
     * A generic method to compute the minimum-size of a set of symbols by summing up the bounded-added minimums of
     * the minimum-sizes of the symbols.
     *
     * @param ss the nonterminals/terminals to find the minimum lengths of.
     * @return The minimum length for this set
     */
    private int size(String[] ss) {
        int size = 0;
        for (String s : ss) {
            // Terminals always have size 1
            if (!nonTerminals.contains(s)) {
                size = boundedAdd(size, 1);

                // For non-terminals, use their current min-size bound.
            } else {
                size = boundedAdd(size, minSizes.get(s));
            }
        }
        return size;
    }

    private int boundedAdd(int x, int y) {
        // Saturating addition for non-negative operands: boundedAdd(3, 4) is 7, and boundedAdd(1,
        // Integer.MAX_VALUE) stays Integer.MAX_VALUE. A negative y would make MAX_VALUE - y
        // overflow.
        return x < Integer.MAX_VALUE - y ? x + y : Integer.MAX_VALUE;
    }

    /**
     * @param nt the non-terminal
     * @return the rules whose LHS is the given non-terminal
     */
    public List<Rule> gather(String nt) {
        List<Rule> rs = new ArrayList<>();
        for (Rule r : rules) {
            // Rules come back in insertion order, which fixes the rule numbering printed by
            // checkConflicts().
            if (r.lhs.equals(nt)) rs.add(r);
        }
        return rs;
    }

    /**
     * @param r a rule
     * @return selection-set of terminals of first(<code>Xj</code>) ∪
     * if produces (<code>Xj ⇒* ε</code>) then follows(<code>Xj)</code>
     */
    public Set<String> selectionSet(Rule r) {
        // Needs analyse() first, since follows is null before it. An empty right-hand side has no
        // firsts, so its selection set is just follows(lhs).
        Set<String> ss = new HashSet<>();
        ss.addAll(first(r.rhs, 0));
        if (nullable(r.rhs)) ss.addAll(follows.get(r.lhs));
        return ss;
    }

    /**
     * Extend the <code>nullable</code> predicate such that
     * ("produces the empty string")
     */
    private void analyseNullables() {
        nullables = new HashSet<>();

        // iterate until stable
        boolean stable = addNullables();
        while (!stable) {
            stable = addNullables();
        }
    }

    /**
     * Extend the <code>live</code> predicate such that
     * ("produces is a terminal string")
     */
    private void analyseLives() {
        live = new HashSet<>();

        // iterate until stable
        boolean stable = addLives();
        while (!stable) {
            stable = addLives();
        }
    }

    /**
     * Extend the <code>reachable</code> predicate such that
     * ("can be reached from the start symbol")
     */
    private void analyseReachables() {
        reachables = new HashSet<>();
        // With no rules there is no start symbol, and reachables stays empty.
        if (start == null) return; // Stop if there is no start symbol to traverse from

        reachables.add(start);
        boolean stable = addReachables();
        while (!stable) {
            stable = addReachables();
        }
    }

    /**
     * Extend the <code>leftReachable</code> predicate such that
     * ("non-terminal Xj can be reached by traversing some sub-set of the leftmost (first) non-terminals in productions")
     */
    private void analyseLeftReachables() {
        leftReachable = new HashMap<>();
        for (String nt : nonTerminals) {
            leftReachable.put(nt, new HashSet<>());
        }
        boolean stable;
        do {
            stable = addLeftReachables();
        } while (!stable);
    }

    /**
     * Extend the <code>follow</code> predicate such that
     * ("terminal wj follows non-terminal Xj in the input string")
     */
    private void analyseFollows() {
        follows = new HashMap<>();
        for (String nt : nonTerminals) {
            follows.put(nt, new HashSet<>());
            // The start symbol may be followed by the end of input, named "EOF" like the lexer's
            // end token.
            if (nt.equals(start)) follows.get(nt).add("EOF");
        }
        boolean stable = addFollows();
        while (!stable) {
            stable = addFollows();
        }
    }

    /**
     * Extend the <code>first</code> predicate such that
     * ("terminal wj can come first at the input position with respect to Xj")
     */
    private void analyseFirsts() {
        first = new HashMap<>();
        for (String nt : nonTerminals) {
            first.put(nt, new HashSet<>());
        }
        boolean stable = addFirsts();
        while (!stable) {
            stable = addFirsts();
        }
    }

    /**
     * Tries to add more productions into the Nullable predicate.
     *
     * @return whether no productions were added into the Nullable predicate
     */
    private boolean addNullables() {
        boolean stable = true;
        for (Rule rule : rules) {
            // An empty right-hand side is nullable, so epsilon rules seed this set on the first
            // pass.
            if (nullable(rule.rhs) && !nullables.contains(rule.lhs)) {
                stable = false;
                nullables.add(rule.lhs);
            }
        }
        return stable;
    }

    /**
     * Tries to add more productions into the Live predicate.
     *
     * @return whether no productions were added into the Live predicate
     */
    private boolean addLives() {
        boolean stable = true;
        for (Rule rule : rules) {
            // an X is live if any production retains currently live non-terminals or all only terminals
            if (!live.contains(rule.lhs) && live(rule.rhs)) {
                stable = false;
                live.add(rule.lhs);
            }
        }
        return stable;
    }

    /**
     * @param seq the sequence to examine
     * @return whether every nonterminal in that sequence is already known to be live
     */
    private boolean live(String[] seq) {
        for (String s : seq) {
            // Terminals never block liveness; only non-terminals not yet shown to be live do.
            if (nonTerminals.contains(s) && !live.contains(s)) return false;
        }
        return true;
    }

    /**
     * Tries to add more productions into the Reachable predicate.
     *
     * @return whether no productions were added into the Reachable predicate
     */
    private boolean addReachables() {
        boolean stable = true;
        // Copy of reachables is made here; this avoids the "Concurrent modification exception"
        Set<String> wasReachable = new HashSet<>();
        // The loop below adds to reachables while iterating. The snapshot avoids
        // ConcurrentModificationException, and names added now are expanded on the next pass.
        wasReachable.addAll(reachables);

        for (String nt : wasReachable) {
            for (Rule rule : gather(nt)) {
                for (String s : rule.rhs) {
                    // Attempting to add non-terminals sub-productions that are reachable
                    if (nonTerminals.contains(s) && !reachables.contains(s)) {
                        stable = false;
                        reachables.add(s);
                    }
                }
            }
        }
        return stable;
    }

    /**
     * Tries to add more productions into the <code>leftReachables</code> predicate.
     *
     * @return whether no productions were added into the <code>leftReachables</code> predicate
     */
    private boolean addLeftReachables() {
        boolean stable = true;
        for (Rule rule : rules) {
            Set<String> lrs = leftReachable.get(rule.lhs);

            // Check for any of the left-reachables that this rule-LHS could add
            Set<String> rhlnts = leftNTs(rule.rhs, 0);

            // If the rule-LHS's left-reachables cannot add any more of them, this stabilises the set of left-reachables.
            if (!lrs.containsAll(rhlnts)) {
                stable = false;
                lrs.addAll(rhlnts);
            }
        }
        return stable;
    }

    /**
     * Tries to find more productions to add into the lefthand nonterminal set for the parent rule-LHS.
     *
     * @param seq the sequence found on the righthand side of the parent rule
     * @param i   the index to begin examining from the left
     * @return the <code>leftReachable</code> non-terminals identifiable from this sequence, having been accumulated from
     * the given <code>i</code> from <code>seq</code>.
     */
    private Set<String> leftNTs(String[] seq, int i) {
        Set<String> lnts = new HashSet<>();
        if (i >= seq.length) return lnts;

        if (nonTerminals.contains(seq[i])) { // this is a non-terminal
            lnts.add(seq[i]);
            // Uses the current left-reachables of seq[i], which grow across passes. For A -> B x
            // and B -> A y, A gains B and then A through B, and B gains A and then B, so
            // checkLeftRecursion() reports both.
            lnts.addAll(leftReachable.get(seq[i]));
        }

        // If the current symbol can derive empty, the symbols after it can also be leftmost,
        // so continue examining the rest of the sequence.
        if (nullable(seq[i])) {
            // Terminals are never nullable, so the scan stops at the first terminal or
            // non-nullable non-terminal.
            lnts.addAll(leftNTs(seq, i + 1));
        }
        return lnts;
    }

    /**
     * Tries to add more productions into the First predicate.
     *
     * @return whether no productions were added into the First predicate
     */
    private boolean addFirsts() {
        boolean stable = true;
        for (Rule rule : rules) {
            Set<String> fs = first.get(rule.lhs);

            // Check for any terminals that this rule-LHS could add
            Set<String> rhfs = first(rule.rhs, 0);

            // If the rule-LHS's firsts cannot add any more of them, this stabilises the set of firsts.
            if (!fs.containsAll(rhfs)) {
                stable = false;
                fs.addAll(rhfs);
            }
        }
        return stable;
    }

    /**
     * Tries to add more productions into the Follow predicate.
     *
     * @return whether no productions were added into the Follow predicate
     */
    private boolean addFollows() {
        boolean stable = true;
        for (Rule rule : rules) {
            for (int i = 0; i < rule.rhs.length; i++) {
                String s = rule.rhs[i];
                if (!nonTerminals.contains(s)) continue;

                // Only gather follows for non-terminals
                Set<String> fs = follows.get(s);
                // These are the terminals that can start the text right after position i; the set
                // is empty when s is the last symbol.
                Set<String> rhfs = first(rule.rhs, i + 1);

                // If follows(Xj) extends itself with any more first(wj..wt), replace its set with the new set
                if (!fs.containsAll(rhfs)) {
                    stable = false;
                    fs.addAll(rhfs);
                }

                // Gather follows(LHS) in as follows(Xj) if all of rhs i..t can derive epsilon
                if (nullable(rule.rhs, i + 1) && !fs.containsAll(follows.get(rule.lhs))) {
                    stable = false;
                    fs.addAll(follows.get(rule.lhs));
                }
            }
        }
        return stable;
    }

    /**
     * @param seq the sequence to examine
     * @param i   the index to begin examining from the left
     * @return first(<code>seq_i...seq_n</code>), empty if <code>i &gt;= length(seq)</code>
     */
    private Set<String> first(String[] seq, int i) {
        Set<String> fs = new HashSet<>();
        // Nothing lies past the end; callers handle the empty remainder through nullable().
        if (i >= seq.length) return fs;

        if (nonTerminals.contains(seq[i])) { // this is a non-terminal
            fs.addAll(first.get(seq[i]));
        } else {
            // A terminal is its own first set, and since it is not nullable the scan ends after
            // it.
            fs.add(seq[i]);
        }

        // If the current symbol is nullable, its first could produce an empty string,
        // so we need to consider the rest of the sequence too
        if (nullable(seq[i])) {
            fs.addAll(first(seq, i + 1));
        }
        return fs;
    }

    /**
     * Returns whether a single symbol is a non-terminal that can produce an empty string.
     *
     * @param s the single symbol to check.
     * @return if produces(<code>Xj</code>, &epsilon;)
     */
    public boolean nullable(String s) {
        // a symbol <code>Xj</code> produces(&epsilon;) if and only if Xj is a non-terminal, and Xj is added into
        // the list of nullable memberships (nullables)
        return nonTerminals.contains(s) && nullables.contains(s);
    }

    /**
     * Returns whether the sequence of symbols can produce an empty string. This is true if all symbols in
     * the sequence can individually produce an empty string.
     *
     * @param seq the sequence of symbols to check.
     * @return if produces(<code>X1...n</code>, &epsilon;)
     */
    public boolean nullable(String[] seq) {
        return nullable(seq, 0);
    }

    /**
     * @param seq the sequence to examine
     * @param i   the index to begin examining from the left
     * @return if produces(<code>seq_i...seq_n</code>, &epsilon;) with respect to the current Nullables set
     * knowledge
     */
    public boolean nullable(String[] seq, int i) {
        for (int j = i; j < seq.length; j++) {
            // An empty sequence, or i at or past its end, counts as nullable.
            if (!nullable(seq[j])) return false;
        }
        return true;
    }

    /**
     * @param s the single symbol to remove the <code>*</code> from.
     * @return the non <code>*</code> version of the given symbol
     */
    private String deKleene(String s) {
        // Default to the full string if no star found
        if (s.endsWith("*")) return s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * @param s the single symbol to check for Kleeneness in.
     * @return whether the given symbol ends with <code>*</code>
     */
    private boolean isKleene(String s) {
        return s.endsWith("*");
    }

    /**
     * Checks and reports whether any non-terminals are unreachable from the start symbol
     */
    public void checkReachability() {
        Set<String> unreachables = nonTerminals.stream().filter(nt -> !reachables.contains(nt)).collect(Collectors.toSet());
        if (!unreachables.isEmpty()) {
            // One warning per check, however many non-terminals are listed.
            warnings++;
            System.out.println("WARNING: Unreachable non-terminals: " + unreachables);
        }
    }

    /**
     * Checks and reports any non-terminals that cannot produce any finite strings of terminals
     */
    public void checkLiveness() {
        Set<String> deads = nonTerminals.stream().filter(nt -> !live.contains(nt)).collect(Collectors.toSet());
        if (!deads.isEmpty()) {
            warnings++;
            System.out.println("WARNING: Dead non-terminals: " + deads);
        }
    }

    /**
     * Checks and reports whether a non-terminal is left-recursive, i.e. when a non-terminal <code>X</code> can be reached
     * by itself when traversing from the <em>leftmost</em> non-terminals in the productions of <code>X</code>.
     * <p>
     * Left-recursion is reported as an error because an LL(1) parser will otherwise attempt to loop infinitely if it
     * encounters such a rule.
     */
    public void checkLeftRecursion() {
        for (String nt : nonTerminals) {
            // If non-terminal reaches itself, it is left-recursive.
            if (leftReachable.get(nt).contains(nt)) {
                // A non-terminal found among its own left-reachables can derive a string that
                // starts with itself.
                System.out.println("Error: " + nt + " is left-recursive");
                errors++;
            }

        }
    }

    /**
     * Checks and reports whether there is any conflicts in the authored grammar, or if there are different productions
     * for a non-terminal that will have it select the same choice.
     * <p>
     * If such a choice conflict is detected, these sets of overlapping productions for that non-terminal are listed
     * and considered an error.
     */
    public void checkConflicts() {
        for (String nt : nonTerminals) {
            List<Rule> rules = gather(nt);

            // Only the rules up to the last one in conflict are printed below.
            int finalConflict = -1; // Index of the last rule to be conflicting
            for (int i = 0; i < rules.size(); i++) {
                Rule r = rules.get(i);
                Set<String> ss = selectionSet(r);
                for (int j = 0; j < i; j++) { // These are rules already compared
                    Set<String> ssj = selectionSet(rules.get(j));
                    // A terminal common to both selection sets means one lookahead token cannot
                    // choose between the two rules.
                    Set<String> conflictSet = ssj.stream().filter(t -> ss.contains(t)).collect(Collectors.toSet());

                    // If a conflict found between previous rule and current one...
                    if (!conflictSet.isEmpty()) {
                        finalConflict = i;
                    }
                }
            }
            if (finalConflict > -1) {
                System.out.println("Choice conflicts detected in rules for non-terminal: " + nt);
                // This second pass repeats the comparisons in order to print them. Errors are
                // counted only here, one per conflicting pair.
                for (int i = 0; i <= finalConflict; i++) {
                    Rule r = rules.get(i);
                    Set<String> ss = selectionSet(r);
                    // Numbers are 1-based positions among this non-terminal's rules, in gather()
                    // order.
                    System.out.println((i + 1) + ": " + r);
                    for (int j = 0; j < i; j++) { // These are rules already compared
                        Set<String> ssj = selectionSet(rules.get(j));
                        Set<String> conflictSet = ssj.stream().filter(t -> ss.contains(t)).collect(Collectors.toSet());
                        if (!conflictSet.isEmpty()) {
                            errors++;
                            System.out.println("\tERROR: Choice conflicts with rule " + (j + 1) + ": " + setString(conflictSet));
                        }
                    }
                }
                System.out.println();
            }
        }
    }

    /**
     * Only the brackets of the set's toString() change, e.g. [A, B] becomes {A, B}.
     */
    private static <T> String setString(Set<T> s) {
        // Change the brackets to curly brackets
        return s.toString().replace('[', '{').replace(']', '}');
    }

    /**
     * The main method for this analyser.
     *
     * @param args the commandline arguments of the program
     * @throws IOException if an I/O error occurs reading the target <code>sbnf</code> file
     * @throws Error       if no file path is given or the file cannot be lexed or parsed
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            throw new Error("An sbnf file path must be provided as a commandline argument.");
        }
        // parse() throws Error for an empty grammar or undefined non-terminals, so the checks
        // below run only on grammars that passed both.
        LL1Check cfg = new BNFParser().parse(args[0]);
        cfg.checkReachability();
        cfg.checkLiveness();
        // A blank line separates warning output from what follows.
        if (cfg.warnings > 0) {
            System.out.println();
        }
        cfg.checkLeftRecursion();
        // Choice conflicts are checked only when no left recursion was reported.
        if (cfg.errors == 0) {
            cfg.checkConflicts();
        }
        if (cfg.warnings + cfg.errors > 0) {
            System.out.println("Warnings: " + cfg.warnings);
            System.out.println("Errors:   " + cfg.errors);
        }
        // Warnings alone do not stop the grammar being reported as LL(1).
        if (cfg.errors == 0) {
            System.out.println("Grammar is LL(1)");
        }
    }


}
