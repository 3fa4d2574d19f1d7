package org.cocos2dx.cpp;

/**
 * The video screen of sendMSG_showAD; it plays and ends as VedioActivity does.
 */
public class MyVideoActivity extends VedioActivity {
}
