import java.io.File;

import shadow.org.junit.runner.JUnitCore;

/**
 * Hauptprogramm fuer die Ausfuehrung der Tests.
 *
 */
public class RunTest{
	private static final Class[] tests = {GenomTest.class};
	/**
	 * Durchsucht das Arbeitsverzeichnis auf die angeforderten Dateien und fuehrt die Tests durch.
	 * @param args Unbenutzt
	 */
	public static void main(String[] args){
		fileTest();
		JUnitCore runner = new JUnitCore();
		
		runner.addListener(new ConsolePrinter());
		runner.run(tests);
	}

	/**
	 * Funktion fuer eine UEberpruefung der benoetigten Klassen.
	 * Gibt fuer jede fehlende Klasse eine Meldung aus.
	 */
	private static void fileTest(){
		for(Class c : tests){
			// Cuts the last four characters from the test class name, so GenomTest leads to
			// Genom.class in the working directory.
			File testF = new File(c.getName().substring(0,c.getName().length()-4)+".class");
			if(!testF.exists()){
				// Only reports the missing file; the tests still run.
				System.out.println("The file " + testF.getName() + " wasn't found. Please make sure the file is named correctly and is compiled.");
			}
		}
	}
}
