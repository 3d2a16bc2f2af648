/*
 * Declares an abstract type that adds nothing to StubActivity, plus one hundred concrete nested
 * subclasses, STUB0 through STUB99, each with an empty body. Each subclass inherits its behavior
 * unchanged from StubActivity and differs from the others only in its class name, so each can be
 * named separately wherever a distinct concrete class is required.
 */
package com.nq.space.android;

/**
 * Abstract, so it cannot be instantiated itself; only the nested STUBn classes are concrete. Each
 * nested class is public and static and declares no constructor, so it gets an implicit public
 * no-argument constructor and needs no enclosing instance, which lets it be instantiated
 * reflectively by name.
 */
public abstract class StubDialog extends StubActivity {public static class STUB0 extends StubDialog{}
/**
 * The numbering runs without gaps from 0 to 99, so any name built from the STUBn pattern must use
 * an index in that range to resolve to a class.
 */
public static class STUB1 extends StubDialog{}
public static class STUB2 extends StubDialog{}
public static class STUB3 extends StubDialog{}
public static class STUB4 extends StubDialog{}
public static class STUB5 extends StubDialog{}
public static class STUB6 extends StubDialog{}
public static class STUB7 extends StubDialog{}
public static class STUB8 extends StubDialog{}
public static class STUB9 extends StubDialog{}
public static class STUB10 extends StubDialog{}
public static class STUB11 extends StubDialog{}
public static class STUB12 extends StubDialog{}
public static class STUB13 extends StubDialog{}
public static class STUB14 extends StubDialog{}
public static class STUB15 extends StubDialog{}
public static class STUB16 extends StubDialog{}
public static class STUB17 extends StubDialog{}
public static class STUB18 extends StubDialog{}
public static class STUB19 extends StubDialog{}
public static class STUB20 extends StubDialog{}
public static class STUB21 extends StubDialog{}
public static class STUB22 extends StubDialog{}
public static class STUB23 extends StubDialog{}
public static class STUB24 extends StubDialog{}
public static class STUB25 extends StubDialog{}
public static class STUB26 extends StubDialog{}
public static class STUB27 extends StubDialog{}
public static class STUB28 extends StubDialog{}
public static class STUB29 extends StubDialog{}
public static class STUB30 extends StubDialog{}
public static class STUB31 extends StubDialog{}
public static class STUB32 extends StubDialog{}
public static class STUB33 extends StubDialog{}
public static class STUB34 extends StubDialog{}
public static class STUB35 extends StubDialog{}
public static class STUB36 extends StubDialog{}
public static class STUB37 extends StubDialog{}
public static class STUB38 extends StubDialog{}
public static class STUB39 extends StubDialog{}
public static class STUB40 extends StubDialog{}
public static class STUB41 extends StubDialog{}
public static class STUB42 extends StubDialog{}
public static class STUB43 extends StubDialog{}
public static class STUB44 extends StubDialog{}
public static class STUB45 extends StubDialog{}
public static class STUB46 extends StubDialog{}
public static class STUB47 extends StubDialog{}
public static class STUB48 extends StubDialog{}
public static class STUB49 extends StubDialog{}
public static class STUB50 extends StubDialog{}
public static class STUB51 extends StubDialog{}
public static class STUB52 extends StubDialog{}
public static class STUB53 extends StubDialog{}
public static class STUB54 extends StubDialog{}
public static class STUB55 extends StubDialog{}
public static class STUB56 extends StubDialog{}
public static class STUB57 extends StubDialog{}
public static class STUB58 extends StubDialog{}
public static class STUB59 extends StubDialog{}
public static class STUB60 extends StubDialog{}
public static class STUB61 extends StubDialog{}
public static class STUB62 extends StubDialog{}
public static class STUB63 extends StubDialog{}
public static class STUB64 extends StubDialog{}
public static class STUB65 extends StubDialog{}
public static class STUB66 extends StubDialog{}
public static class STUB67 extends StubDialog{}
public static class STUB68 extends StubDialog{}
public static class STUB69 extends StubDialog{}
public static class STUB70 extends StubDialog{}
public static class STUB71 extends StubDialog{}
public static class STUB72 extends StubDialog{}
public static class STUB73 extends StubDialog{}
public static class STUB74 extends StubDialog{}
public static class STUB75 extends StubDialog{}
public static class STUB76 extends StubDialog{}
public static class STUB77 extends StubDialog{}
public static class STUB78 extends StubDialog{}
public static class STUB79 extends StubDialog{}
public static class STUB80 extends StubDialog{}
public static class STUB81 extends StubDialog{}
public static class STUB82 extends StubDialog{}
public static class STUB83 extends StubDialog{}
public static class STUB84 extends StubDialog{}
public static class STUB85 extends StubDialog{}
public static class STUB86 extends StubDialog{}
public static class STUB87 extends StubDialog{}
public static class STUB88 extends StubDialog{}
public static class STUB89 extends StubDialog{}
public static class STUB90 extends StubDialog{}
public static class STUB91 extends StubDialog{}
public static class STUB92 extends StubDialog{}
public static class STUB93 extends StubDialog{}
public static class STUB94 extends StubDialog{}
public static class STUB95 extends StubDialog{}
public static class STUB96 extends StubDialog{}
public static class STUB97 extends StubDialog{}
public static class STUB98 extends StubDialog{}
/**
 * Last declared index; a name such as StubDialog$STUB100 has no class behind it and would fail to
 * resolve.
 */
public static class STUB99 extends StubDialog{}
}
