/*
 * BooleanColumn is a SortableColumn model object that adds two optional boolean attributes. Each
 * attribute is stored as a primitive plus a companion "Null" flag that marks it as undefined.
 * Equality, validation, copying and delta computation each call the SortableColumn version first,
 * then handle the two attributes through the AttributeEngine instances held by the nested Engine
 * singleton. Validation and delta record each object or object pair in the passed context, so a
 * repeated or cyclic reference gets the cached result. A ClassDeltaPolicy registered under TYPE_ID
 * can limit which attributes are compared and choose the algorithm for each.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class BooleanColumn extends SortableColumn {

  /**
   * Serialization
   */
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId(), and used as the key for the ClassDeltaPolicy lookup in deltaAttributes;
   * delta treats two objects as the same type only when their typeId() strings are equal.
   */
  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_BooleanColumn";

  /**
   * Construcor
   */
  public BooleanColumn() {
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass) {
    // Both this class and its direct superclass (SortableColumn) resolve to this class's id; any
    // other invoker class is passed up the superclass chain.
    if (invokerClass == BooleanColumn.class ||
        invokerClass == BooleanColumn.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Setting a value also clears the null flag, so getFilterValue stops throwing after this call.
   */
  public void setFilterValue(final boolean filterValue) {
    _filterValue = filterValue;
    _filterValueNull = false;
  }

  public boolean getFilterValue() {
    // The flag starts as true, so a getter called before any setter throws instead of returning
    // the primitive default false.
    if (_filterValueNull) {
      throw new UndefinedPrimitiveFieldException("filterValue");
    }
    return _filterValue;
  }

  /**
   * Only the flag changes and the old boolean stays in the field, but deltaAttributes passes null
   * for this attribute while the flag is set.
   */
  public void setFilterValueNull() {
    _filterValueNull = true;
  }

  public boolean isFilterValueNull() {
    return _filterValueNull;
  }

  public void setSortOnDisplayedText(final boolean sortOnDisplayedText) {
    _sortOnDisplayedText = sortOnDisplayedText;
    _sortOnDisplayedTextNull = false;
  }

  public boolean getSortOnDisplayedText() {
    // Same rule as getFilterValue: an unset or explicitly nulled attribute throws rather than
    // returning the stored primitive.
    if (_sortOnDisplayedTextNull) {
      throw new UndefinedPrimitiveFieldException("sortOnDisplayedText");
    }
    return _sortOnDisplayedText;
  }

  public void setSortOnDisplayedTextNull() {
    _sortOnDisplayedTextNull = true;
  }

  public boolean isSortOnDisplayedTextNull() {
    return _sortOnDisplayedTextNull;
  }

  @Override
  public int hashCode() {
    // Only the superclass hash is used, so two columns that differ only in these two attributes
    // hash alike.
    int code = super.hashCode();
    return code;
  }

  @Override
  public BooleanColumn copy() {
    // Deep copy with a fresh IEM copy context; see deepCopyAttributes for how the flags carry
    // over.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares all members of a <code>BooleanColumn</code>.
   * 
   * @param o Object to compare.
   * @param context An <code>EqualsContext</code> instance.
   * @return <code>true</code> if <CODE>o</CODE> is equivalent to this
   *         instance, <code>false</code> otherwise.
   */
  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // A same-reference match returns true at once; otherwise the superclass members must match, o
    // must be a BooleanColumn, and each attribute engine compares both value and null flag.
    boolean result = (this == o);
    if (!result && super.deepEquals(o, context) && o instanceof BooleanColumn) {
      final BooleanColumn bc = (BooleanColumn)o;
      result = Engine.instance._filterValue.deepEquals(_filterValue, _filterValueNull, bc._filterValue, bc._filterValueNull, context)
      && Engine.instance._sortOnDisplayedText.deepEquals(_sortOnDisplayedText, _sortOnDisplayedTextNull, bc._sortOnDisplayedText, bc._sortOnDisplayedTextNull, context);
    }
    return result;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so re-entry during validation
      // takes the cached branch instead of recursing; the result is stored afterwards for later
      // calls.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    final ClassTypeValidationError error = super.validateClass(context, version);
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // No element-level or extra validation errors exist for this class, so both are passed to
    // ClassTypeEngine.add as null alongside the superclass error and the attribute errors.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null and each AttributeEngine.add folds in one attribute's result,
    // filterValue first, then sortOnDisplayedText.
    errors = AttributeEngine.add(errors, Engine.instance._filterValue.validate(_filterValue, _filterValueNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._sortOnDisplayedText.validate(_sortOnDisplayedText, _sortOnDisplayedTextNull, context, version));
    return errors;
  }

  @Override
  public BooleanColumn deepCopy(final CopyContext context) {
    final BooleanColumn copy = new BooleanColumn();
    // The superclass attributes are copied first, then this class's fields.
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies the attributes of a <code>BooleanColumn</code>.
   * 
   * @param context A <CODE>CopyContext</CODE> instance.
   */
  protected void deepCopyAttributes(final BooleanColumn copy, final CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._filterValue = _filterValue;
    // Each null flag is copied with its value, so an undefined attribute stays undefined in the
    // copy.
    copy._filterValueNull = _filterValueNull;
    copy._sortOnDisplayedText = _sortOnDisplayedText;
    copy._sortOnDisplayedTextNull = _sortOnDisplayedTextNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The cache key is the pair (this, o), so the same comparison made again in one context
    // returns the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A missing other side gives a delta holding only a null marker, with left FALSE and right
      // TRUE.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final BooleanColumn that = (BooleanColumn) o;
        final List<AttributeDelta> attributeDeltaList =
          deltaAttributes(that, context);
        // When deltaAttributes returns null, no ClassTypeDelta is built and the method returns
        // null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas =  new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as details; the pair stays marked visited either way.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final BooleanColumn that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy =
      (ClassDeltaPolicy)context.getPolicy(BooleanColumn.TYPE_ID);
    if (classPolicy == null) {
      // Without a policy, both attributes are compared with the default algorithm, and a set null
      // flag is passed as null. For example, this side undefined and that side false gives
      // delta(null, Boolean.FALSE, context).
      deltas = AttributeEngine.add(deltas, Engine.instance._filterValue.delta(_filterValueNull ? null : _filterValue, that._filterValueNull ? null : that._filterValue, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._sortOnDisplayedText.delta(_sortOnDisplayedTextNull ? null : _sortOnDisplayedText, that._sortOnDisplayedTextNull ? null : that._sortOnDisplayedText, context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the algorithm it
      // supplies; any attribute missing from the policy produces no delta.
      if (classPolicy.containsAttribute(BooleanColumn.Attributes.filterValue)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BooleanColumn.Attributes.filterValue);
        deltas = AttributeEngine.add(deltas, Engine.instance._filterValue.delta(_filterValueNull ? null : _filterValue, that._filterValueNull ? null : that._filterValue, algorithm, context));
      }
      if (classPolicy.containsAttribute(BooleanColumn.Attributes.sortOnDisplayedText)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(BooleanColumn.Attributes.sortOnDisplayedText);
        deltas = AttributeEngine.add(deltas, Engine.instance._sortOnDisplayedText.delta(_sortOnDisplayedTextNull ? null : _sortOnDisplayedText, that._sortOnDisplayedTextNull ? null : that._sortOnDisplayedText, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Lists the inherited attributes and then this class's two; isSupportedBy accepts every
   * NMVersion.
   */
  public static enum Attributes implements Versioned {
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
    filterValue,
    sortOnDisplayedText;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  private boolean _filterValue;

  /**
   * Both null flags default to true, so a new instance has both attributes undefined.
   */
  private boolean _filterValueNull = true;

  private boolean _sortOnDisplayedText;

  private boolean _sortOnDisplayedTextNull = true;

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  /**
   * Holds the per-attribute engines used through Engine.instance by deepEquals, validateAttributes
   * and deltaAttributes. The fields stay null until initialise assigns them.
   */
  public static class Engine extends SortableColumn.Engine {

    public static final Engine instance = new Engine(BooleanColumn.class, false, false);

    public AttributeEngine<BooleanColumn.Attributes> _filterValue;

    public AttributeEngine<BooleanColumn.Attributes> _sortOnDisplayedText;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // affectingContexts is shared by both attribute engines, but each attribute gets its own
      // BooleanTypeEngine and its own empty contextual maps.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new BooleanTypeEngine();
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _filterValue=new AttributeEngine<BooleanColumn.Attributes>(BooleanColumn.Attributes.filterValue, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new BooleanTypeEngine();
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _sortOnDisplayedText=new AttributeEngine<BooleanColumn.Attributes>(BooleanColumn.Attributes.sortOnDisplayedText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public BooleanColumn create() {
      return new BooleanColumn();
    }
  }
}
