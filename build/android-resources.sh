#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Inputs (env): BASEDIR TARGET PKG AAPT FRAMEWORK_RES
#  target/aar-files/{main,test}/*.aar  <- copied there by maven-dependency-plugin:copy-dependencies
# Outputs:
#  target/classes/**        classes of compile/runtime AARs (on the compile and test class path)
#  target/test-classes/**   classes of test-scoped AARs (androidx.test:monitor ...)
#  target/generated-sources/r/**/R.java   final-int R for the app and for every AAR package
#  target/resources.ap_     compiled resources for Robolectric (binary resources mode)
#  target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${PKG:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
CLASSES=$TARGET/classes TEST_CLASSES=$TARGET/test-classes R_DIR=$TARGET/generated-sources/r
mkdir -p "$CLASSES" "$TEST_CLASSES" "$R_DIR" "$TARGET/aar"

res_args=() pkgs=()
for scope in main test; do
  for aar in "$TARGET/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$TARGET/aar/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    dest=$CLASSES; [ $scope = test ] && dest=$TEST_CLASSES
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$dest"; fi
    done
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  done
done

extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  "${extra[@]}" "${assets[@]}" \
  -J "$R_DIR" -F "$TARGET/resources.ap_"

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_custom_package=$PKG
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$BASEDIR/src/main/assets
PROPS
