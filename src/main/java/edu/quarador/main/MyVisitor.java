/*
 * Collects, over a file tree walk, the string form of every visited file path ending in ".class".
 * The list keeps visit order and is never cleared.
 */
package edu.quarador.main;

import java.nio.file.FileVisitResult;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

//обход папки: собирает пути ко всем class файлам, включая подпапки
public class MyVisitor<T> extends SimpleFileVisitor<T>
{
    private List<String> classNames = new ArrayList<>();
    public List<String> getClassNames()
    {
        return classNames;
    }
    @Override
    public FileVisitResult visitFile(T file, BasicFileAttributes attrs)
    {
        // Matching is a case-sensitive suffix test on the whole path string, so "A.CLASS" is
        // skipped.
        if(file.toString().endsWith(".class"))
            classNames.add(file.toString());
        return FileVisitResult.CONTINUE;
    }
}
