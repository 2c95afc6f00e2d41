/*
 * Models a sortable column that adds two optional integer filter bounds, filterFrom and filterTo,
 * on top of the columns it inherits from SortableColumn. Each bound is kept as an int plus a null
 * flag, so "unset" is stored apart from any numeric value. Equality, validation, copying and delta
 * computation each run the superclass step first and then handle the two bounds through
 * per-attribute engines held by the shared Engine singleton. validate and delta record what they
 * have visited in their context, so a repeat visit returns the stored result instead of working
 * again.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @iem.class IntegerColumn
 *            @iem.attribute filterFrom
 *            @iem.attribute filterTo
 */
public class IntegerColumn extends SortableColumn {
  private static final long serialVersionUID = 1L;
  
  /**
   * Used as the class key in typeId, in validateClass and when looking up a delta policy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_IntegerColumn";

  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The object itself serves as its delta identity rather than any derived key.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Asked from IntegerColumn or its direct superclass, the answer is TYPE_ID. For example,
   * invokerClass SortableColumn.class gives TYPE_ID, while any other class is handled by the
   * superclass.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass == IntegerColumn.class || 
            invokerClass == IntegerColumn.class.getSuperclass())
         ? TYPE_ID
         : super.typeId(invokerClass);
  }
  
  private int _filterFrom;
  /**
   * Starts true, so a new column has no filterFrom until setFilterFrom runs, and the int default
   * of 0 means nothing while the flag is set.
   */
  private boolean _filterFromNull = true;

  /**
   * @iem.element filterFrom : primitive integer      
   */
  public void setFilterFrom(int filterFrom) {
    _filterFrom = filterFrom;
    // Clearing the flag is what lets getFilterFrom return the value.
    _filterFromNull = false;
  }

  public int getFilterFrom() {
    // Throws rather than returning the stale or default int when the bound is unset.
    if(_filterFromNull) {
      throw new UndefinedPrimitiveFieldException("filterFrom");
    }
    return _filterFrom;
  }

  public void setFilterFromNull() {
    // Only the flag changes; the old int stays in the field but is ignored wherever the flag is
    // checked.
    _filterFromNull = true;
  }

  public boolean isFilterFromNull() {
    return _filterFromNull;
  }

  private int _filterTo;
  /**
   * Same scheme as filterFrom: unset by default until setFilterTo runs.
   */
  private boolean _filterToNull = true;

  /**
   * @iem.element filterTo : primitive integer      
   */
  public void setFilterTo(int filterTo) {
    _filterTo = filterTo;
    _filterToNull = false;
  }

  public int getFilterTo() {
    if(_filterToNull) {
      throw new UndefinedPrimitiveFieldException("filterTo");
    }
    return _filterTo;
  }

  public void setFilterToNull() {
    _filterToNull = true;
  }

  public boolean isFilterToNull() {
    return _filterToNull;
  }
    
  /**
   * The hash comes from the superclass alone; the two filter bounds don't contribute.
   */
  public int hashCode() {
    int code = super.hashCode();
    
    return code;
  }
     
  public IntegerColumn copy() {
    // Copies with a fresh IEM copy context, so no copy state is shared with other calls.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    // The cast happens only after the superclass fields match and o is known to be an
    // IntegerColumn. Each bound is then compared through its engine together with both null flags.
    if(!equals && super.deepEquals(o, context) && o instanceof IntegerColumn) {
      IntegerColumn that = (IntegerColumn)o;
      
      equals = Engine.instance._filterFrom.deepEquals(_filterFrom, _filterFromNull, that._filterFrom, that._filterFromNull, context) &&
                        Engine.instance._filterTo.deepEquals(_filterTo, _filterToNull, that._filterTo, that._filterToNull, context);
    }
    
    return equals;
  }
  
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    
    // A repeat visit returns the stored error. Because setVisited runs before validateClass and
    // setVisitedDetails after it, a re-entrant visit during validation reads details that are not
    // yet stored.
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {    
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }   
    
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class has no element-level errors or error maps of its own, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    // Merges the superclass error with this class's attribute errors under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  } 
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts null; each AttributeEngine.add folds in one attribute's validation result, which is
    // checked with its null flag.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._filterFrom.validate(_filterFrom, _filterFromNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._filterTo.validate(_filterTo, _filterToNull, context, version));
    
    return errors;
  }
    
  public IntegerColumn deepCopy(CopyContext context) {
    // Builds a new instance and fills it through deepCopyAttributes, which copies the superclass
    // attributes first.
    IntegerColumn copy = new IntegerColumn();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  protected void deepCopyAttributes(IntegerColumn copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);

    copy._filterFrom = _filterFrom;
    // The null flags are copied too, so a bound that is unset on the original stays unset on the
    // copy.
    copy._filterFromNull = _filterFromNull;
    copy._filterTo = _filterTo;
    copy._filterToNull = _filterToNull;
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair of this and o keys the visited record, so each comparison of the same two objects
    // is worked out once.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      
      if(o == null) {
        // Other side missing: the null delta records this side as non-null (false) and the other
        // as null (true).
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId())) {
        // Different type ids: only the type-id difference is recorded and no attributes are
        // compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on the matching type ids checked just above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((IntegerColumn)o, context);

        // A null list means no attribute differed, so delta stays null and nothing is stored in
        // the context.
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);          
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(IntegerColumn that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy for this class, both bounds are compared with their default algorithm. With a
    // policy, only the attributes it lists are compared, each with the algorithm the policy gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    
    if(classPolicy == null) {
      // Unset bounds become a null Integer, so unset against 0 compares as null versus 0 rather
      // than as equal values.
      deltas = AttributeEngine.add(deltas, Engine.instance._filterFrom.delta(_filterFromNull ? null : Integer.valueOf(_filterFrom), that._filterFromNull ? null : Integer.valueOf(that._filterFrom), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._filterTo.delta(_filterToNull ? null : Integer.valueOf(_filterTo), that._filterToNull ? null : Integer.valueOf(that._filterTo), context));
    }
    else {
      if(classPolicy.containsAttribute(Attributes.filterFrom)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterFrom);
        deltas = AttributeEngine.add(deltas, Engine.instance._filterFrom.delta(_filterFromNull ? null : Integer.valueOf(_filterFrom), that._filterFromNull ? null : Integer.valueOf(that._filterFrom), algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.filterTo)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterTo);
        deltas = AttributeEngine.add(deltas, Engine.instance._filterTo.delta(_filterToNull ? null : Integer.valueOf(_filterTo), that._filterToNull ? null : Integer.valueOf(that._filterTo), algorithm, context));
      }
    }
    
    return deltas;
  }
  
  /**
   * Lists the inherited attribute names together with this class's two; isSupportedBy returns true
   * for every version.
   */
  public enum Attributes implements Versioned {
    id,
    description,
    customisable,
    customisationPath,
    useCases,
    hidden,
    header,
    sortingConfigurable,
    sortable,
    initialSortingLevel,
    initialSortingDirection,
    filterFrom,
    filterTo;
    
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * The class is reported as supported by every version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends SortableColumn.Engine {
    /**
     * One engine serves every IntegerColumn; its attribute engines are what deepEquals, validate
     * and delta call.
     */
    public static final Engine instance = new Engine(IntegerColumn.class, false, false);

    public AttributeEngine<Attributes> _filterFrom;
    public AttributeEngine<Attributes> _filterTo;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      
      // One set of affecting contexts is shared by both attribute engines.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      // Each bound gets its own IntTypeEngine and empty contextual maps, so no context changes its
      // engine or its optionality.
      TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _filterFrom = new AttributeEngine<Attributes>(Attributes.filterFrom, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      TypeEngine defaultEngine1 = new IntTypeEngine(null, null, false, false);
      Map<ValidationContext,TypeEngine> contextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
      _filterTo = new AttributeEngine<Attributes>(Attributes.filterTo, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    }

    /**
     * Returns a column with both filter bounds unset.
     */
    public IntegerColumn create() { return new IntegerColumn(); }
  }

}
