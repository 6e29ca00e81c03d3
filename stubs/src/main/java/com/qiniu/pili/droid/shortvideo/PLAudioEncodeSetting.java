// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo), which no registry here serves: the recorder settings the record screen passes; nothing here has a camera, a microphone or an encoder to set.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting { }
