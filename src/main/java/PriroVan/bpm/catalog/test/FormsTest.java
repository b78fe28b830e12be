/*
 * A local interface for loading forms, form classes and search forms, either one at a time by a
 * UUID given as text or as the full list of each type.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.objects.forms.SearchForm;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FormsTest {
	public Form loadForm(String uuid);
	public FormClass loadFormClass(String uuid);
	public SearchForm loadSearchForm(String uuid);
	public List<Form> loadForms();
	public List<FormClass> loadFormClasses();
	public List<SearchForm> loadSearchForms();
}
