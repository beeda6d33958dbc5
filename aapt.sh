set -e # AARs: classes into target/classes (compile+test class path), res through aapt v1; then Robolectric's test config
cd target; S=; P=
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
find aar -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} + # aapt v1 lacks <id/>
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J gen -F resources.ap_
printf 'android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\n' \
  "${PWD%/target}" "$PWD" > test-classes/com/android/tools/test_config.properties
