// Stand-in for OpenImage (com.flyjingfish.openimagelib), which no registry here serves.
package com.flyjingfish.openimagelib;

import androidx.fragment.app.Fragment;

/** Base of the viewer's page fragments. */
public class BaseInnerFragment extends Fragment {}
