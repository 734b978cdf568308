/*
 * An empty fragment subclass; all of its behaviour comes from BaseFragment.
 */
package com.dorraro.dajia.view.custom;

import com.dorraro.dajia.common.view.BaseFragment;

public class SimpleCustomView extends BaseFragment
{
}
