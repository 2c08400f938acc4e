/*
 * Reads the TBS core version and package name from the core_info properties file in the TBS folder
 * and mirrors them into X5Utils. When no local core version is recorded, it searches four listed
 * apps for a shared core and, if one is found, asks TbsShareManager to locate a core for this app.
 * The two readers open the file independently and return fallback values instead of throwing. A
 * shared version counts only when the sharing app's package context is null or passes
 * hasValidSignature. That check compares the app's first signature string with a fixed value for
 * six package names.
 */
package com.talrario.x5fit;

import android.content.Context;
import android.content.pm.Signature;

import com.cmcm.cmgame.util.X5Utils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsShareManager;
import com.tencent.smtt.utils.TbsLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Holds only static state; the two public fields are overwritten on every initConfig call.
 */
public class X5TbsCoreHelper {
    /**
     * Holds the value from the last initConfig call: the parsed core_version, 0 when the key is
     * absent or empty, or -2 when reading or parsing failed; it stays at the int default of 0
     * until initConfig runs.
     */
    public static int sTbsCoreVersion;
    /**
     * Holds the last core_packagename read by initConfig, or an empty string when the key is
     * missing or the read failed; it is null until initConfig runs.
     */
    public static String sPackageName;

    // 读取共享的 tbs 内核信息，并同步给 X5Utils
    public static void initConfig(Context context) {
        // Each reader opens core_info separately, so the two values come from two reads of the
        // file.
        sTbsCoreVersion = readCoreVersion(context);
        sPackageName = readCorePackageName(context);

        // The values are copied into X5Utils, so later changes here reach X5Utils only when
        // initConfig is called again.
        X5Utils.sTbsCoreVersion = sTbsCoreVersion;
        X5Utils.sPackageName = sPackageName;
    }

    // 本地没有内核信息时，写入其它应用共享的内核版本
    public static void initTbsFirstIfNeed(Context context) {

        // Both the -2 read failure and a missing or zero version pass the <= 0 test below, so any
        // of them starts the shared-core search.
        int curTbsCoreVersion = readCoreVersion(context);
        TbsShareManager.isThirdPartyApp(context);
        if (curTbsCoreVersion <= 0) {
            int version = findSharedTbsCoreVersion(context);
            if (version > 0) {
                // The shared version only gates this call; it is not passed on. For example, a
                // best shared version of 44000 and one of 1 lead to the same call.
                TbsShareManager.findCoreForThirdPartyApp(context);
            }
        }
    }

    // 在签名有效的应用中取最大的共享内核版本
    private static int findSharedTbsCoreVersion(Context context) {
        int maxVersion = 0;
        // The order of names doesn't change the result, because the loop keeps the largest
        // accepted version wherever it appears.
        String[] packageNames = new String[]{"com.tencent.tbs",
                "com.tencent.mm", "com.tencent.mobileqq", "com.qzone"};
        for (int i = 0; i < packageNames.length; ++i) {
            String packageName = packageNames[i];
            int sharedVersion = TbsShareManager.getSharedTbsCoreVersion(context, packageName);
            // Zero and negative versions count as no shared core and skip the context lookup and
            // signature check.
            if (sharedVersion > 0) {
                Context packageContext = TbsShareManager.getPackageContext(context, packageName, true);
                // A null package context counts as acceptable, so that app's version is used
                // without any signature check. Otherwise hasValidSignature runs against the
                // sharing app's own context.
                if (packageContext == null || hasValidSignature(packageContext)) {
                    // For example, accepted versions 0, 44100, 0 and 45000 leave maxVersion at
                    // 45000. If none are accepted, 0 is returned, which initTbsFirstIfNeed treats
                    // as no shared core.
                    if (sharedVersion > maxVersion) {
                        maxVersion = sharedVersion;
                    }
                }
            }
        }
        return maxVersion;
    }

    private static int readCoreVersion(Context context) {
        BufferedInputStream bufferedInputStream = null;
        try {
            // If the file is missing, FileInputStream throws FileNotFoundException, which the
            // catch below turns into the -2 result.
            File file = new File(QbSdk.getTbsFolderDir(context), "core_info");
            if (file == null) {
                return 0;
            }

            // Closing the buffered stream in the finally block also closes this underlying stream.
            FileInputStream fis = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fis);
            Properties properties = new Properties();
            properties.load(bufferedInputStream);
            // Properties parses key=value lines; a missing core_version key yields the empty
            // default.
            String coreVersion = properties.getProperty("core_version", "");
            if (!"".equals(coreVersion)) {
                // Math.max clamps negative values: core_version=-7 gives 0, while 45114 stays
                // 45114. A non-numeric value such as abc throws NumberFormatException and ends in
                // the -2 return.
                return Math.max(Integer.parseInt(coreVersion), 0);
            }
            // An empty value means no recorded core and returns 0, which stays distinct from the
            // -2 failure result.
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the returns inside try, so the
            // stream is closed whenever it was opened.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a Throwable was caught, for example a missing file or an unparsable
        // version.
        return -2;
    }

    private static String readCorePackageName(Context context) {
        BufferedInputStream bufferedInputStream = null;
        try {
            // Reads the same core_info file as readCoreVersion, but opens it again independently.
            File file = new File(QbSdk.getTbsFolderDir(context), "core_info");
            if (file == null) {
                return "";
            }

            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            Properties properties = new Properties();
            properties.load(bufferedInputStream);
            String string = properties.getProperty("core_packagename", "");
            // Returns the raw property text with no validation. Because a read failure also ends
            // in the empty return below, callers can't tell a missing file from a missing key.
            return string;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    // 校验应用签名，未列出的包名视为有效
    private static boolean hasValidSignature(Context context) {
        // When TbsShareManager reports a non-null host-defined core path, every package passes
        // without its signature being read.
        if (TbsShareManager.getHostCorePathAppDefined() != null) {
            return true;
        }
        try {
            // Reads the first signature of the package that the given context belongs to, which
            // for a context from getPackageContext is the sharing app. Missing package info or an
            // empty signatures array throws and leads to the false return in the catch.
            Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0];
            // Each branch returns as soon as its package name matches, so at most one exact string
            // comparison of the toCharsString output runs.
            if (context.getPackageName().equals("com.tencent.mtt")) {
                return signature.toCharsString()
                        .equals("3082023f308201a8a00302010202044c46914a300d06092a864886f70d01010505003064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f301e170d3130303732313036313835305a170d3430303731333036313835305a3064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f30819f300d06092a864886f70d010101050003818d0030818902818100c209077044bd0d63ea00ede5b839914cabcc912a87f0f8b390877e0f7a2583f0d5933443c40431c35a4433bc4c965800141961adc44c9625b1d321385221fd097e5bdc2f44a1840d643ab59dc070cf6c4b4b4d98bed5cbb8046e0a7078ae134da107cdf2bfc9b440fe5cb2f7549b44b73202cc6f7c2c55b8cfb0d333a021f01f0203010001300d06092a864886f70d010105050003818100b007db9922774ef4ccfee81ba514a8d57c410257e7a2eba64bfa17c9e690da08106d32f637ac41fbc9f205176c71bde238c872c3ee2f8313502bee44c80288ea4ef377a6f2cdfe4d3653c145c4acfedbfbadea23b559d41980cc3cdd35d79a68240693739aabf5c5ed26148756cf88264226de394c8a24ac35b712b120d4d23a");
            }
            if (context.getPackageName().equals("com.tencent.mm")) {
                return signature.toCharsString()
                        .equals("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499");
            }
            if (context.getPackageName().equals("com.tencent.mobileqq")) {
                return signature.toCharsString()
                        .equals("30820253308201bca00302010202044bbb0361300d06092a864886f70d0101050500306d310e300c060355040613054368696e61310f300d06035504080c06e58c97e4baac310f300d06035504070c06e58c97e4baac310f300d060355040a0c06e885bee8aeaf311b3019060355040b0c12e697a0e7babfe4b89ae58aa1e7b3bbe7bb9f310b30090603550403130251513020170d3130303430363039343831375a180f32323834303132303039343831375a306d310e300c060355040613054368696e61310f300d06035504080c06e58c97e4baac310f300d06035504070c06e58c97e4baac310f300d060355040a0c06e885bee8aeaf311b3019060355040b0c12e697a0e7babfe4b89ae58aa1e7b3bbe7bb9f310b300906035504031302515130819f300d06092a864886f70d010101050003818d0030818902818100a15e9756216f694c5915e0b529095254367c4e64faeff07ae13488d946615a58ddc31a415f717d019edc6d30b9603d3e2a7b3de0ab7e0cf52dfee39373bc472fa997027d798d59f81d525a69ecf156e885fd1e2790924386b2230cc90e3b7adc95603ddcf4c40bdc72f22db0f216a99c371d3bf89cba6578c60699e8a0d536950203010001300d06092a864886f70d01010505000381810094a9b80e80691645dd42d6611775a855f71bcd4d77cb60a8e29404035a5e00b21bcc5d4a562482126bd91b6b0e50709377ceb9ef8c2efd12cc8b16afd9a159f350bb270b14204ff065d843832720702e28b41491fbc3a205f5f2f42526d67f17614d8a974de6487b2c866efede3b4e49a0f916baa3c1336fd2ee1b1629652049");
            }
            if (context.getPackageName().equals("com.tencent.tbs")) {
                // The expected value here is the same string as the one used for com.tencent.mtt.
                return signature.toCharsString()
                        .equals("3082023f308201a8a00302010202044c46914a300d06092a864886f70d01010505003064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f301e170d3130303732313036313835305a170d3430303731333036313835305a3064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f30819f300d06092a864886f70d010101050003818d0030818902818100c209077044bd0d63ea00ede5b839914cabcc912a87f0f8b390877e0f7a2583f0d5933443c40431c35a4433bc4c965800141961adc44c9625b1d321385221fd097e5bdc2f44a1840d643ab59dc070cf6c4b4b4d98bed5cbb8046e0a7078ae134da107cdf2bfc9b440fe5cb2f7549b44b73202cc6f7c2c55b8cfb0d333a021f01f0203010001300d06092a864886f70d010105050003818100b007db9922774ef4ccfee81ba514a8d57c410257e7a2eba64bfa17c9e690da08106d32f637ac41fbc9f205176c71bde238c872c3ee2f8313502bee44c80288ea4ef377a6f2cdfe4d3653c145c4acfedbfbadea23b559d41980cc3cdd35d79a68240693739aabf5c5ed26148756cf88264226de394c8a24ac35b712b120d4d23a");
            }
            if (context.getPackageName().equals("com.qzone")) {
                return signature.toCharsString()
                        .equals("308202ad30820216a00302010202044c26cea2300d06092a864886f70d010105050030819a310b3009060355040613023836311530130603550408130c4265696a696e672043697479311530130603550407130c4265696a696e67204369747931263024060355040a131d515a6f6e65205465616d206f662054656e63656e7420436f6d70616e7931183016060355040b130f54656e63656e7420436f6d70616e79311b301906035504031312416e64726f696420515a6f6e65205465616d301e170d3130303632373034303830325a170d3335303632313034303830325a30819a310b3009060355040613023836311530130603550408130c4265696a696e672043697479311530130603550407130c4265696a696e67204369747931263024060355040a131d515a6f6e65205465616d206f662054656e63656e7420436f6d70616e7931183016060355040b130f54656e63656e7420436f6d70616e79311b301906035504031312416e64726f696420515a6f6e65205465616d30819f300d06092a864886f70d010101050003818d003081890281810082d6aca037a9843fbbe88b6dd19f36e9c24ce174c1b398f3a529e2a7fe02de99c27539602c026edf96ad8d43df32a85458bca1e6fbf11958658a7d6751a1d9b782bf43a8c19bd1c06bdbfd94c0516326ae3cf638ac42bb470580e340c46e6f306a772c1ef98f10a559edf867f3f31fe492808776b7bd953b2cba2d2b2d66a44f0203010001300d06092a864886f70d0101050500038181006003b04a8a8c5be9650f350cda6896e57dd13e6e83e7f891fc70f6a3c2eaf75cfa4fc998365deabbd1b9092159edf4b90df5702a0d101f8840b5d4586eb92a1c3cd19d95fbc1c2ac956309eda8eef3944baf08c4a49d3b9b3ffb06bc13dab94ecb5b8eb74e8789aa0ba21cb567f538bbc59c2a11e6919924a24272eb79251677");
            }
            if (context.getPackageName().equals("com.tencent.qqpimsecure")) {
                return signature.toCharsString()
                        .equals("30820239308201a2a00302010202044c96f48f300d06092a864886f70d01010505003060310b300906035504061302434e310b300906035504081302474431123010060355040713094775616e677a686f753110300e060355040a130754656e63656e74310b3009060355040b130233473111300f0603550403130857696c736f6e57753020170d3130303932303035343334335a180f32303635303632333035343334335a3060310b300906035504061302434e310b300906035504081302474431123010060355040713094775616e677a686f753110300e060355040a130754656e63656e74310b3009060355040b130233473111300f0603550403130857696c736f6e577530819f300d06092a864886f70d010101050003818d0030818902818100b56e79dbb1185a79e52d792bb3d0bb3da8010d9b87da92ec69f7dc5ad66ab6bfdff2a6a1ed285dd2358f28b72a468be7c10a2ce30c4c27323ed4edcc936080e5bedc2cbbca0b7e879c08a631182793f44bb3ea284179b263410c298e5f6831032c9702ba4a74e2ccfc9ef857f12201451602fc8e774ac59d6398511586c83d1d0203010001300d06092a864886f70d0101050500038181002475615bb65b8d8786b890535802948840387d06b1692ff3ea47ef4c435719ba1865b81e6bfa6293ce31747c3cd6b34595b485cc1563fd90107ba5845c28b95c79138f0dec288940395bc10f92f2b69d8dc410999deb38900974ce9984b678030edfba8816582f56160d87e38641288d8588d2a31e20b89f223d788dd35cc9c8");
            }

            return true;
        } catch (Exception e) {
            // Any lookup failure rejects the package, so findSharedTbsCoreVersion ignores that
            // app's shared version.
            TbsLog.i("TbsInstaller", "TbsInstaller-installLocalTbsCore getPackageInfo fail");
            return false;
        }
    }
}
