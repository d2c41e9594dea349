/*
 * Searches a CharSequence for the earliest position, at or after a start index, where one of a
 * list of strings is accepted. It returns that position paired with the accepted string's length,
 * or null. invoke first picks a path: a single string without ignoreCase goes to e.k, and any
 * other input scans every index, trying each list entry in list order. Both scan loops record a
 * Pair of index and string in match, and the shared tail turns it into the index-and-length
 * result.
 */
package t.v;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import t.Pair;
import t.q.b.Function2;
import t.q.c.Intrinsics;
import t.q.c.Lambda;
import t.s.IntProgression;
import t.s.IntRange;

// Finds the first of the given strings at or after the start index and returns its index and length.
public final class g extends Lambda implements Function2 {
    /**
     * Candidate strings, cast to String on use; their order sets priority when several are
     * accepted at the same index.
     */
    public final List a;
    /**
     * Passed through to e.q or e.r; when true the single-string shortcut is skipped even for a
     * one-element list.
     */
    public final boolean b;

    public g(List strings, boolean ignoreCase) {
        super(2);
        this.a = strings;
        this.b = ignoreCase;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CharSequence receiver = (CharSequence) p1;
        int startIndex = ((Number) p2).intValue();
        Intrinsics.e(receiver, "$receiver");
        List strings = this.a;
        boolean ignoreCase = this.b;
        Pair result = null;
        Pair match;
        found: {
            if (!ignoreCase && strings.size() == 1) {
                Intrinsics.e(strings, "$this$single");
                Intrinsics.e(strings, "$this$single");
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String string = (String) strings.get(0);
                // A negative return from e.k means no match and leaves match null.
                int foundIndex = e.k(receiver, string, startIndex, false, 4);
                if (foundIndex >= 0) {
                    match = new Pair<>(foundIndex, string);
                } else {
                    match = null;
                }
            } else {
                // Negative starts are clamped to 0, so startIndex -3 scans from index 0.
                int from = startIndex < 0 ? 0 : startIndex;
                // The range ends at receiver.length() itself, so the position just past the last
                // character is tried as well.
                IntProgression indices = new IntRange(from, receiver.length());
                // String receivers are tested with e.q and other CharSequences with e.r; the two
                // loops are otherwise the same.
                if (receiver instanceof String) {
                    int index = indices.first;
                    int last = indices.last;
                    int step = indices.step;
                    // Guards against an empty range, for example a start past the end, which
                    // yields null without trying any candidate.
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            // A fresh iterator per index restarts the candidate list, so each
                            // string is retried at every position.
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!e.q(candidate, 0, (String) receiver, index, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            // Non-null means a candidate was accepted here; break found skips the
                            // remaining indices, so the lowest index wins.
                            if (matched != null) {
                                match = new Pair<>(index, matched);
                                break found;
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    int index = indices.first;
                    int last = indices.last;
                    int step = indices.step;
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!e.r(candidate, 0, receiver, index, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                match = new Pair<>(index, matched);
                                break found;
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        // For example, a match of "ab" at index 2 becomes the Pair (2, 2); no match returns null.
        if (match != null) {
            Object matchIndex = match.first;
            Integer length = ((String) match.second).length();
            result = new Pair<>(matchIndex, length);
        }
        return result;
    }
}
