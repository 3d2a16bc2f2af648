/*
 * Provides one hundred concrete activity classes, STUB0 through STUB99, that all behave the same:
 * each finishes at once in onCreate and hands itself and its launch intent to
 * SpaceProxyDelegate.onCreateWithStubActivity. The base is abstract, so only the numbered
 * subclasses can be created. Each subclass is a separate class and so has its own component name,
 * while all of its behaviour is inherited. None of them shows any UI of its own.
 */
package com.nq.space.android;

import android.app.Activity;
import android.os.Bundle;

import com.nq.space.proxy.SpaceProxyDelegate;

public abstract class StubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState makes the framework restore no saved state
        // (fragments or view state) from an earlier instance of the stub.
        super.onCreate(null);
        // Calling finish() inside onCreate makes the system go straight to onDestroy, skipping
        // onStart and onResume, so the stub never becomes visible. Because finish() is called
        // first, the stub is already marked to end even if the delegate call below throws.
        finish();
        // The delegate gets the live stub instance and its unchanged intent, and all real handling
        // of the launch happens there.
        SpaceProxyDelegate.getInstance().onCreateWithStubActivity(this, getIntent());
    }


    /**
     * Each stub is public and static, with a public no-argument constructor, because the framework
     * must create activities by reflection without an enclosing instance. A non-static inner class
     * could not be built that way.
     */
    public static class STUB0 extends StubActivity {
        /**
         * The explicit super() only calls the StubActivity constructor, which does nothing beyond
         * Activity's own, so creating a stub sets up no extra state.
         */
        public STUB0() {
            super();
        }
    }

    public static class STUB1 extends StubActivity {
        public STUB1() {
            super();
        }
    }

    public static class STUB2 extends StubActivity {
        public STUB2() {
            super();
        }
    }

    public static class STUB3 extends StubActivity {
        public STUB3() {
            super();
        }
    }

    public static class STUB4 extends StubActivity {
        public STUB4() {
            super();
        }
    }

    public static class STUB5 extends StubActivity {
        public STUB5() {
            super();
        }
    }

    public static class STUB6 extends StubActivity {
        public STUB6() {
            super();
        }
    }

    public static class STUB7 extends StubActivity {
        public STUB7() {
            super();
        }
    }

    public static class STUB8 extends StubActivity {
        public STUB8() {
            super();
        }
    }

    /**
     * STUB0 to STUB99 differ only in class name. Adding a stub means copying this pattern with the
     * next number, and it inherits onCreate unchanged.
     */
    public static class STUB9 extends StubActivity {
        public STUB9() {
            super();
        }
    }

    public static class STUB10 extends StubActivity {
        public STUB10() {
            super();
        }
    }

    public static class STUB11 extends StubActivity {
        public STUB11() {
            super();
        }
    }

    public static class STUB12 extends StubActivity {
        public STUB12() {
            super();
        }
    }

    public static class STUB13 extends StubActivity {
        public STUB13() {
            super();
        }
    }

    public static class STUB14 extends StubActivity {
        public STUB14() {
            super();
        }
    }

    public static class STUB15 extends StubActivity {
        public STUB15() {
            super();
        }
    }

    public static class STUB16 extends StubActivity {
        public STUB16() {
            super();
        }
    }

    public static class STUB17 extends StubActivity {
        public STUB17() {
            super();
        }
    }

    public static class STUB18 extends StubActivity {
        public STUB18() {
            super();
        }
    }

    public static class STUB19 extends StubActivity {
        public STUB19() {
            super();
        }
    }

    public static class STUB20 extends StubActivity {
        public STUB20() {
            super();
        }
    }

    public static class STUB21 extends StubActivity {
        public STUB21() {
            super();
        }
    }

    public static class STUB22 extends StubActivity {
        public STUB22() {
            super();
        }
    }

    public static class STUB23 extends StubActivity {
        public STUB23() {
            super();
        }
    }

    public static class STUB24 extends StubActivity {
        public STUB24() {
            super();
        }
    }

    public static class STUB25 extends StubActivity {
        public STUB25() {
            super();
        }
    }

    public static class STUB26 extends StubActivity {
        public STUB26() {
            super();
        }
    }

    public static class STUB27 extends StubActivity {
        public STUB27() {
            super();
        }
    }

    public static class STUB28 extends StubActivity {
        public STUB28() {
            super();
        }
    }

    public static class STUB29 extends StubActivity {
        public STUB29() {
            super();
        }
    }

    public static class STUB30 extends StubActivity {
        public STUB30() {
            super();
        }
    }

    public static class STUB31 extends StubActivity {
        public STUB31() {
            super();
        }
    }

    public static class STUB32 extends StubActivity {
        public STUB32() {
            super();
        }
    }

    public static class STUB33 extends StubActivity {
        public STUB33() {
            super();
        }
    }

    public static class STUB34 extends StubActivity {
        public STUB34() {
            super();
        }
    }

    public static class STUB35 extends StubActivity {
        public STUB35() {
            super();
        }
    }

    public static class STUB36 extends StubActivity {
        public STUB36() {
            super();
        }
    }

    public static class STUB37 extends StubActivity {
        public STUB37() {
            super();
        }
    }

    public static class STUB38 extends StubActivity {
        public STUB38() {
            super();
        }
    }

    public static class STUB39 extends StubActivity {
        public STUB39() {
            super();
        }
    }

    public static class STUB40 extends StubActivity {
        public STUB40() {
            super();
        }
    }

    public static class STUB41 extends StubActivity {
        public STUB41() {
            super();
        }
    }

    public static class STUB42 extends StubActivity {
        public STUB42() {
            super();
        }
    }

    public static class STUB43 extends StubActivity {
        public STUB43() {
            super();
        }
    }

    public static class STUB44 extends StubActivity {
        public STUB44() {
            super();
        }
    }

    public static class STUB45 extends StubActivity {
        public STUB45() {
            super();
        }
    }

    public static class STUB46 extends StubActivity {
        public STUB46() {
            super();
        }
    }

    public static class STUB47 extends StubActivity {
        public STUB47() {
            super();
        }
    }

    public static class STUB48 extends StubActivity {
        public STUB48() {
            super();
        }
    }

    public static class STUB49 extends StubActivity {
        public STUB49() {
            super();
        }
    }

    public static class STUB50 extends StubActivity {
        public STUB50() {
            super();
        }
    }

    public static class STUB51 extends StubActivity {
        public STUB51() {
            super();
        }
    }

    public static class STUB52 extends StubActivity {
        public STUB52() {
            super();
        }
    }

    public static class STUB53 extends StubActivity {
        public STUB53() {
            super();
        }
    }

    public static class STUB54 extends StubActivity {
        public STUB54() {
            super();
        }
    }

    public static class STUB55 extends StubActivity {
        public STUB55() {
            super();
        }
    }

    public static class STUB56 extends StubActivity {
        public STUB56() {
            super();
        }
    }

    public static class STUB57 extends StubActivity {
        public STUB57() {
            super();
        }
    }

    public static class STUB58 extends StubActivity {
        public STUB58() {
            super();
        }
    }

    public static class STUB59 extends StubActivity {
        public STUB59() {
            super();
        }
    }

    public static class STUB60 extends StubActivity {
        public STUB60() {
            super();
        }
    }

    public static class STUB61 extends StubActivity {
        public STUB61() {
            super();
        }
    }

    public static class STUB62 extends StubActivity {
        public STUB62() {
            super();
        }
    }

    public static class STUB63 extends StubActivity {
        public STUB63() {
            super();
        }
    }

    public static class STUB64 extends StubActivity {
        public STUB64() {
            super();
        }
    }

    public static class STUB65 extends StubActivity {
        public STUB65() {
            super();
        }
    }

    public static class STUB66 extends StubActivity {
        public STUB66() {
            super();
        }
    }

    public static class STUB67 extends StubActivity {
        public STUB67() {
            super();
        }
    }

    public static class STUB68 extends StubActivity {
        public STUB68() {
            super();
        }
    }

    public static class STUB69 extends StubActivity {
        public STUB69() {
            super();
        }
    }

    public static class STUB70 extends StubActivity {
        public STUB70() {
            super();
        }
    }

    public static class STUB71 extends StubActivity {
        public STUB71() {
            super();
        }
    }

    public static class STUB72 extends StubActivity {
        public STUB72() {
            super();
        }
    }

    public static class STUB73 extends StubActivity {
        public STUB73() {
            super();
        }
    }

    public static class STUB74 extends StubActivity {
        public STUB74() {
            super();
        }
    }

    public static class STUB75 extends StubActivity {
        public STUB75() {
            super();
        }
    }

    public static class STUB76 extends StubActivity {
        public STUB76() {
            super();
        }
    }

    public static class STUB77 extends StubActivity {
        public STUB77() {
            super();
        }
    }

    public static class STUB78 extends StubActivity {
        public STUB78() {
            super();
        }
    }

    public static class STUB79 extends StubActivity {
        public STUB79() {
            super();
        }
    }

    public static class STUB80 extends StubActivity {
        public STUB80() {
            super();
        }
    }

    public static class STUB81 extends StubActivity {
        public STUB81() {
            super();
        }
    }

    public static class STUB82 extends StubActivity {
        public STUB82() {
            super();
        }
    }

    public static class STUB83 extends StubActivity {
        public STUB83() {
            super();
        }
    }

    public static class STUB84 extends StubActivity {
        public STUB84() {
            super();
        }
    }

    public static class STUB85 extends StubActivity {
        public STUB85() {
            super();
        }
    }

    public static class STUB86 extends StubActivity {
        public STUB86() {
            super();
        }
    }

    public static class STUB87 extends StubActivity {
        public STUB87() {
            super();
        }
    }

    public static class STUB88 extends StubActivity {
        public STUB88() {
            super();
        }
    }

    public static class STUB89 extends StubActivity {
        public STUB89() {
            super();
        }
    }

    public static class STUB90 extends StubActivity {
        public STUB90() {
            super();
        }
    }

    public static class STUB91 extends StubActivity {
        public STUB91() {
            super();
        }
    }

    public static class STUB92 extends StubActivity {
        public STUB92() {
            super();
        }
    }

    public static class STUB93 extends StubActivity {
        public STUB93() {
            super();
        }
    }

    public static class STUB94 extends StubActivity {
        public STUB94() {
            super();
        }
    }

    public static class STUB95 extends StubActivity {
        public STUB95() {
            super();
        }
    }

    public static class STUB96 extends StubActivity {
        public STUB96() {
            super();
        }
    }

    public static class STUB97 extends StubActivity {
        public STUB97() {
            super();
        }
    }

    public static class STUB98 extends StubActivity {
        public STUB98() {
            super();
        }
    }

    /**
     * STUB99 is the last of the hundred classes and inherits the same onCreate. Overriding
     * onCreate in any subclass would skip the finish-and-forward step.
     */
    public static class STUB99 extends StubActivity {
        /**
         * This constructor has no explicit super() call, but Java inserts it implicitly, so it
         * behaves exactly like the other stubs' constructors.
         */
        public STUB99() {
        }
    }
}
