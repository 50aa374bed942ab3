#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars
# onto the class path, and makes R for every package with aapt from src/main/res and the AARs' res.
set -e
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=${2:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
RES_ARGS=(-S src/main/res)
PACKAGES="com.lantavel.oneemoji.res com.lantavel.oneemoji.resources com.lantavel.common.hev
com.lantavel.common.artemojimodule com.lantavel.common.remotemodule.ui com.lantavel.theme.preview com.lantavel.common.res
com.lantavel.wizard.common gif.res sticker.res res.sticker com.admob.module com.landeza.sticker.view
com.lantavel.barley.ads com.lantavel.barley.common com.lantavel.common.hev.view
com.lantavel.common.moreappmodule com.lantavel.common.rich com.lantavel.common.uimodule"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  case "$name" in androidx.test.*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (unzip -qo "$jar" -x 'META-INF/*' -d $dest || [ $? -eq 11 ])
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES="$PACKAGES $pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FRAMEWORK_RES" -J $T/generated-sources/r \
  --extra-packages "$(echo $PACKAGES | tr ' ' ':')" -F $T/resources.ap_
# The no-install theme files that the theme-file stand-in serves (stubs/java/stubs/remote): <name>.th
# from each folder stubs/data/remote/theme/<name>
mkdir -p $T/classes/remote-stub
for d in stubs/data/remote/theme/*/; do
  aapt package -f -M $d/AndroidManifest.xml -S $d/res $( [ -d $d/assets ] && echo -A $d/assets ) \
    -I "$FRAMEWORK_RES" -F $T/classes/remote-stub/$(basename $d).th
done
