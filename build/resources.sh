#!/usr/bin/env bash
# Makes what the Android Gradle plugin would: the library classes on the class path, R for the app
# and each library, and the resource apk that Robolectric reads. Called by pom.xml.
# Arguments: the build directory, the jetifier class path.
set -euo pipefail
target=$1 jetifier=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars

# ratingdialog 1.0.8 stands on the support library: rewrite it to AndroidX.
if [ ! -f "$target/ratingdialog-androidx.aar" ]; then
    java -cp "$jetifier" "$base/build/Jetify.java" "$target/aar-files/ratingdialog.aar" "$target/ratingdialog-androidx.aar"
    cp "$target/ratingdialog-androidx.aar" "$target/aar-files/ratingdialog.aar"
fi

# One folder an AAR, and its classes where javac and surefire find them.
if [ ! -d "$aars" ]; then
    for aar in "$target"/aar-files/*.aar; do
        name=$(basename "$aar" .aar)
        mkdir -p "$aars/$name"
        (cd "$aars/$name" && jar xf "$aar")
    done
    mkdir -p "$target/classes"
    for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    rm -rf "$target/classes/META-INF"
fi

args=() packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The first commit holds the maps library's R.
    [ -n "$package" ] && [ "$package" != com.google.android.gms.maps ] && packages+=("$package")
done
packages+=(com.zalvelix)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
