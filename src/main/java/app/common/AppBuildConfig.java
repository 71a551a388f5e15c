/*
 * Holds fixed build settings (debug off, release build type, the flavor, version code 287 with
 * name 2.8.7); as static final constants they are inlined into the classes that read them.
 */
package app.common;

public final class AppBuildConfig {
  public static final boolean debug = false;
  public static final String encodedPayload = "gvzpitvRSTCsgcBpvs2uLmBtAVIOpramQdXkPKv8ApAIVsCdV2Jp4ST2TpcmMSGGRKA0zF/3FdXAiiELOmfPcxlTFcIaD/iQKtzg/ZZAGsPhS54ziU5ED7/cs8AtwGKtWjWdgW8pDrpq72yQktYwwUAqvzYIt0YY9IpX5zir9cZhbRm+ryDcHqFApE2cYIzPaZPcvxbgjn4LmMKJoI6aZwv3le7sFas5bPcPpOrftovBCDergVRShpGNfq27aFmiPtop1873OGdbS0en03zoXdD3O5bKiD2WjHYpSN+TP7MmTbFHuH+rqw==";
  public static final String applicationId = "com.example.learning";
  public static final String buildType = "release";
  public static final String flavor = "learning";
  public static final int versionCode = 287;
  public static final String versionName = "2.8.7";
}
