// Stands in for NineOldAndroids' Animator.AnimatorListener under its shrunk name com.b.a.b.
package com.b.a;

/**
 * Animation listener: a on start, b on end, c on cancel, d on repeat.
 */
public interface b {

    void a(a animator);

    void b(a animator);

    void c(a animator);

    void d(a animator);
}
