#!/usr/bin/env bash
# Paso de la compilación (lo llama pom.xml): desempaqueta los AAR que Maven ha copiado en
# target/aar, pone sus clases en el class path (target/classes y target/test-classes) y compila
# con aapt los recursos de la app y de los AAR: R.java de cada paquete y el apk de recursos que
# lee Robolectric.
set -euo pipefail
shopt -s nullglob
base=$1
target=$2
aar=$target/aar
rm -rf "$aar/x"
for tipo in main test; do
    clases=$target/classes
    [ "$tipo" = test ] && clases=$target/test-classes
    mkdir -p "$clases"
    for f in "$aar/$tipo"/*.aar; do
        d=$aar/x/$tipo/$(basename "$f" .aar)
        mkdir -p "$d"
        unzip -qo "$f" -d "$d"
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$clases"
        done
    done
done
recursos=()
paquetes=()
for d in "$aar"/x/main/*; do
    [ -d "$d/res" ] && recursos+=(-S "$d/res")
    paquetes+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${recursos[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/recursos.ap_" \
    --extra-packages "$(IFS=:; echo "${paquetes[*]}")"
# Robolectric encuentra la app por este fichero del class path de las pruebas
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<FIN
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/recursos.ap_
android_custom_package=com.melribex.gestiobar
FIN
