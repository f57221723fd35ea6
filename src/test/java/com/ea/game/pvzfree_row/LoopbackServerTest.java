package com.ea.game.pvzfree_row;

import java.io.File;

import org.junit.After;
import org.junit.Before;

import web.WebServer;

/** Tests that talk to the loopback web server stand-in, serving stubs/www. */
public abstract class LoopbackServerTest
{
    protected WebServer server;

    @Before
    public void serve() throws Exception
    {
        server = new WebServer(new File("stubs/www"));
    }

    @After
    public void stop()
    {
        server.stop();
    }
}
