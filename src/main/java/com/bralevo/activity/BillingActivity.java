/*
 * Declares an activity subclass of BaseActivity with no members of its own.
 */
package com.bralevo.activity;

import com.bralevo.base.BaseActivity;

public class BillingActivity extends BaseActivity
{
}
