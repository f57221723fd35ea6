/*
 * Checks the HTTP bridge NetworkerJNI against the loopback server. Each request carries a callback
 * pointer, and NativeEngine records the callback as the status, a space and the body, which await
 * reads back. An unreachable server and a malformed URL both report -1 with an empty body.
 */
package com.valvizo.pcsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ea.game.pvzfree_row.LoopbackServerTest;
import com.ea.game.pvzfree_row.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkerJNITest extends LoopbackServerTest
{
    /**
     * This is the body the tests expect for /hello.txt, line breaks included.
     */
    private static final String HELLO = "Hello from the loopback server\nSecond line\n";

    @Test
    public void getCallsBackStatusAndLines() throws Exception
    {
        NetworkerJNI.HttpGet(server.url("/hello.txt"), 101);
        // Each test uses its own pointer, from 101 to 106, because NativeEngine keeps what it
        // heard per pointer and await returns the first entry.
        assertEquals("200 " + HELLO, NativeEngine.await(101, 5000));
    }

    @Test
    public void postDeliversBodyAndCallsBackAnswer() throws Exception
    {
        NetworkerJNI.HttpPost(server.url("/missing"), "score=7", 102);
        // A 404 still counts as an answer: its status and body come back, not -1.
        assertEquals("404 not found\n", NativeEngine.await(102, 5000));
        assertTrue(server.requests.contains("POST /missing score=7"));
    }

    @Test
    public void redirectIsFollowed() throws Exception
    {
        // The server answers 302 for paths under /redirect/, so getting 200 with the file's body
        // shows that the bridge follows the redirect.
        NetworkerJNI.HttpGet(server.url("/redirect/hello.txt"), 103);
        assertEquals("200 " + HELLO, NativeEngine.await(103, 5000));
    }

    @Test
    public void unreachableServerCallsBackFailure() throws Exception
    {
        // Once stopped, the server's URL still names its port, but nothing listens there.
        server.stop();
        NetworkerJNI.HttpGet(server.url("/hello.txt"), 104);
        assertEquals("-1 ", NativeEngine.await(104, 5000));
    }

    @Test
    public void malformedUrlCallsBackFailure() throws Exception
    {
        NetworkerJNI.HttpGet(server.url("/a b"), 105);
        NetworkerJNI.HttpPost(server.url("/a b"), "", 106);
        // Both calls are made before either is awaited, so they may run at the same time. Their
        // separate pointers keep the results apart.
        assertEquals("-1 ", NativeEngine.await(105, 5000));
        assertEquals("-1 ", NativeEngine.await(106, 5000));
    }
}
