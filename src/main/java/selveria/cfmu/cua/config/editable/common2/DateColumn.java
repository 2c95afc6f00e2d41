/*
 * Describes a table column that shows dates: it holds a date format and an optional from/to pair
 * of filter bounds, stored as strings, on top of the sortable-column attributes. Copy, equality,
 * validation and delta all work the same way: the inherited attributes are handled by the
 * superclass call first, and then each of the three attributes is passed to its own
 * AttributeEngine, which is kept on the singleton Engine.instance. Validation and delta record
 * each object, or each pair of objects, in their context, so cyclic graphs are visited once. Delta
 * can be narrowed by a ClassDeltaPolicy registered under TYPE_ID.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
 * Configurable column to represent dates, whose rows can be filtered by a
 * given date range (see attributes {@code filterFrom} and {@code filterTo}).
 */
public class DateColumn extends SortableColumn {

  private static final long serialVersionUID = 1L;

  /**
   * This one string is the identifier returned by typeId(), the tag given to validation errors and
   * deltas, and the key used to look up a ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_DateColumn";

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Returns TYPE_ID only when the invoker is DateColumn itself or its direct superclass
    // (SortableColumn). For example, a call with SortableColumn.class gives this type's id, while
    // any other class is passed to the superclass implementation.
    if (invokerClass != DateColumn.class && invokerClass != DateColumn.class.getSuperclass()) {
      return super.typeId(invokerClass);
    }
    return TYPE_ID;
  }

  /**
   * Date format
   */
  private DateFormat _dateFormat;

  public void setDateFormat(DateFormat dateFormat) {
    _dateFormat = dateFormat;
  }

  public DateFormat getDateFormat() {
    return _dateFormat;
  }

  /**
   * Filter from: the lower bound of the date range used to filter the rows.
   * Optional.
   */
  private String _filterFrom;

  public void setFilterFrom(String filterFrom) {
    _filterFrom = filterFrom;
  }

  public String getFilterFrom() {
    return _filterFrom;
  }

  /**
   * Filter to: the upper bound of the date range used to filter the rows.
   * Optional.
   */
  private String _filterTo;

  public void setFilterTo(String filterTo) {
    _filterTo = filterTo;
  }

  public String getFilterTo() {
    return _filterTo;
  }

  /**
   * Only the inherited state feeds the hash, so two columns that differ only in date format or
   * filter bounds get the same hash code.
   */
  @Override
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  /**
   * Starts a fresh IEM copy context, so each call makes an independent deep copy graph.
   */
  public DateColumn copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // The superclass check runs before the instanceof test, and the cast below happens only once
    // both pass, so the cast cannot fail.
    if (!equals && super.deepEquals(o, context) && (o instanceof DateColumn)) {
      final DateColumn that = (DateColumn) o;
      // The three engine fields are assigned in Engine.initialise, so they must be set before any
      // comparison, copy, validation or delta runs, or these calls fail.
      equals = Engine.instance._dateFormat.deepEquals(_dateFormat, that._dateFormat, context) &&
        Engine.instance._filterFrom.deepEquals(_filterFrom, that._filterFrom, context) &&
        Engine.instance._filterTo.deepEquals(_filterTo, that._filterTo, context);
    }
    return equals;
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A context caches results per object. The second time this object is reached, the cached
    // error is returned without validating again.
    if (context.wasVisited(this)) {
      // Already visited --> it has already been validated
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Prevent from endless loops
      context.setVisited(this);
      // The object is marked visited before validateClass runs, so a reference cycle that leads
      // back here takes the cached branch above and does not recurse without end.
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // The superclass error and this class's attribute errors are merged under typeId(). The two
    // null arguments mean there are no element-level or named extra errors to add.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null, and each AttributeEngine.add folds in one attribute's validation
    // result.
    errors = AttributeEngine.add(errors, Engine.instance._dateFormat.validate(_dateFormat, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._filterFrom.validate(_filterFrom, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._filterTo.validate(_filterTo, context, version));
    return errors;
  }

  public DateColumn deepCopy(CopyContext context) {
    DateColumn copy = new DateColumn();
    // The superclass attributes are copied into the new instance first, and then the three
    // attributes here.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DateColumn copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);
    // Each value goes through its attribute engine's deepCopy, which returns Object, so every
    // result is cast back to the field's type.
    copy._dateFormat = (DateFormat) Engine.instance._dateFormat.deepCopy(_dateFormat, context);
    copy._filterFrom = (String) Engine.instance._filterFrom.deepCopy(_filterFrom, context);
    copy._filterTo = (String) Engine.instance._filterTo.deepCopy(_filterTo, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The cache key is the ordered pair (this, o), so comparing the same two objects again inside
    // one context reuses the earlier result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Visit this pair of objects
      context.setVisited(identityPair);
      // Calculate delta
      if (o == null) {
        // Records that this side is present and the other is null: left is FALSE and right is
        // TRUE.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The type ids are equal here, so the cast to DateColumn is expected to succeed.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DateColumn) o, context);
        // A null list leaves delta as null, which signals that no difference was found.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visited details. Pairs with no difference are marked
      // visited but get no stored result.
      if (delta != null) {
        // If not null, save the delta
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DateColumn that, DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // With no policy for this type, all three attributes are compared with their default
    // algorithm. With a policy, only the attributes it contains are compared, each with the
    // algorithm it names.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._dateFormat.delta(_dateFormat, that._dateFormat, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._filterFrom.delta(_filterFrom, that._filterFrom, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._filterTo.delta(_filterTo, that._filterTo, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.dateFormat)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dateFormat);
        deltas = AttributeEngine.add(deltas, Engine.instance._dateFormat.delta(_dateFormat, that._dateFormat, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.filterFrom)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterFrom);
        deltas = AttributeEngine.add(deltas, Engine.instance._filterFrom.delta(_filterFrom, that._filterFrom, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.filterTo)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterTo);
        deltas = AttributeEngine.add(deltas, Engine.instance._filterTo.delta(_filterTo, that._filterTo, algorithm, context));
      }
    }
    return deltas;
  }

  public static class Engine extends SortableColumn.Engine {

    /**
     * A single shared engine, created as concrete (not abstract) and not final. The whole class
     * reaches its attribute engines through this instance.
     */
    public static final Engine instance = new Engine(DateColumn.class, false, false);

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    public AttributeEngine<Attributes> _dateFormat;

    public AttributeEngine<Attributes> _filterFrom;

    public AttributeEngine<Attributes> _filterTo;

    @Override
    protected void initialise() {
      super.initialise();
      // One affectingContexts set is shared by all three attribute engines, while each engine gets
      // its own new, empty maps of contextual engines and optionality.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = new EnumTypeEngine(DateFormat.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // dateFormat is backed by an EnumTypeEngine over DateFormat's engine. Its flag is false,
      // while both filter attributes pass true, which matches their Optional note.
      _dateFormat = new AttributeEngine<Attributes>(Attributes.dateFormat, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      // The filter bounds are plain IEM strings, and every constraint argument to StringTypeEngine
      // is left null or false.
      _filterFrom = new AttributeEngine<Attributes>(Attributes.filterFrom, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _filterTo = new AttributeEngine<Attributes>(Attributes.filterTo, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    public DateColumn create() {
      return new DateColumn();
    }

  }

  /**
   * Lists the inherited attribute names followed by the three added here. Every constant is
   * supported by every version.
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
    dateFormat,
    filterFrom,
    filterTo;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }

  }

}
