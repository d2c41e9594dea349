/*
 * Keeps a CharSequence and, when invoked with an IntRange, returns whatever e.C yields for that
 * sequence and that range.
 */
package t.v;

import t.q.b.Function1;
import t.q.c.Intrinsics;
import t.q.c.Lambda;
import t.s.IntRange;

public final class h extends Lambda implements Function1 {
    public final CharSequence a;

    public h(CharSequence charSequence) {
        super(1);
        this.a = charSequence;
    }

    @Override
    public Object invoke(Object p1) {
        IntRange it = (IntRange) p1;
        Intrinsics.e(it, "it");
        return e.C(this.a, it);
    }
}
