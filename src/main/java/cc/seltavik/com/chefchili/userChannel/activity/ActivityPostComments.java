package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;

/**
 * Comments screen of a channel post. Only its type is used here (the toolbar colours in
 * BaseNavActivity); nothing in this version starts it.
 */
public class ActivityPostComments extends BaseNavActivity {
}
