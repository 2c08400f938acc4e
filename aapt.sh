#!/bin/bash
# Makes the R classes and the resource package (target/resources.ap_) with Debian's aapt,
# over the app's res/ and every AAR's res/; AAR classes go into target/classes.
set -e
T=$(realpath -m "${1:-target}")
mkdir -p $T/generated-sources/r $T/classes
S=(-S src/main/res); P=(com.base com.brarovik.adsdk com.cmcm.cmgame com.renlefen.adsdk com.renlefen.adsdk.gdt com.renlefen.adsdk.toutiao)
for a in $T/aars/*.aar; do n=$(basename $a .aar); [ -d $T/aar/$n ] || { mkdir -p $T/aar/$n; unzip -qo $a -d $T/aar/$n; }; done
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "$d/classes.jar" -x "META-INF/*")
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); P+=("$pkg"); fi
done
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $extra
