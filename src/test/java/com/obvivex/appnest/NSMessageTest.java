package com.obvivex.appnest;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.message.fragment.NSImListFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Messages, with dave (IM ability, a message tab) logged in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NSMessageTest {
    private CasServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("dave", "dave123");
        main = NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static boolean shows(android.support.v4.app.FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) || shows(f.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWelcomeStartRegistersTheImModuleSoTheLoginStartsIm() {
        // the login posts "initAndLoginIm" to module 4097: it reaches NSIMApplication only when the welcome
        // activity registered it
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
        NSAppDriver.waitUntil(() -> shows(((FragmentActivity) main).getSupportFragmentManager(), NSImListFragment.class));
    }

    @Test
    public void aTextSentToTheFileAssistantIsShownInTheChat() throws Exception {
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/openFeature"));
        Activity chat = NSAppDriver.nextActivity();
        ((EditText) chat.findViewById(R.id.ns_im_msg_chat_input)).setText("minutes attached");
        chat.findViewById(R.id.ns_im_msg_chat_send).performClick();
        ListView list = chat.findViewById(R.id.ns_im_msg_chat_list);
        NSAppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.ns_im_chat_item_content);
                if (content != null && "minutes attached".equals(content.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(((EditText) chat.findViewById(R.id.ns_im_msg_chat_input)).getText().toString().isEmpty());
    }
}
