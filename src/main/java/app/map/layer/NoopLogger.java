package app.map.layer;

import f.h.a.f.h;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every method only checks that args is not null, which throws for a null array, and otherwise
 * discards the call. Subclasses override just the methods they need. msg is never checked and may
 * be null.
 */
public abstract class NoopLogger implements h {
    @Override
    public void a(String msg, Object... args) {
        // A null args array throws here instead of being ignored. A call with no varargs passes an
        // empty array and does nothing.
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void b(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void c(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void d(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void e(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void f(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void h(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void i(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void j(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void k(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void l(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void m(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void n(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void o(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void p(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void q(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void r(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void s(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void t(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void u(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void v(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }

    @Override
    public void w(String msg, Object... args) {
        Intrinsics.checkParameterIsNotNull(args, "objects");
    }
}
