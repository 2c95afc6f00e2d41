/*
 * Holds an event data source and an optional last-import time, and describes both attributes
 * through a nested engine that drives validation, equality, copying and delta computation. The
 * long `_lastImport` is paired with the flag `_lastImportNull`, so an unset value is kept apart
 * from zero, and the getter throws while the flag is set. `Engine.instance` is created once, and
 * its two attribute engines, assigned in `initialise`, are read by `deepEquals`,
 * `validateAttributes`, `deepCopyAttributes` and `deltaAttributes`. `validate` and `delta` record
 * each visited object or object pair in their context, so a repeated visit returns the stored
 * result instead of recomputing it.
 */
package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class DataSourceMetaData implements ModelClass {

  private static final long serialVersionUID = 1L;

  // Constants -------------------------------------------------------------------------------------------------------

  public static final String TYPE_ID = "nop_event_DataSourceMetaData";

  // Instance variables ----------------------------------------------------------------------------------------------

  private EventDataSource _dataSource;
  /**
   * Meaningful only while `_lastImportNull` is false; it starts at zero, but that zero is not a
   * real value.
   */
  private long _lastImport;
  /**
   * Starts true, so a new instance reports `lastImport` as unset until `setLastImport` is called.
   */
  private boolean _lastImportNull = true;

  // Implements Delta.typeId() for all instances of this class
  public String typeId() {
    return TYPE_ID;
  }

  // Each instance is its own delta identity
  public Object deltaId() {
    // The instance itself is the identity, so two equal but distinct objects have different delta
    // ids.
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  // Accessors -------------------------------------------------------------------------------------------------------

  public void setDataSource(EventDataSource dataSource) {
    _dataSource = dataSource;
  }

  public EventDataSource getDataSource() {
    return _dataSource;
  }

  public void setLastImport(long lastImport) {
    _lastImport = lastImport;
    // Any stored value, zero included, counts as defined from this point on.
    _lastImportNull = false;
  }

  public long getLastImport() {
    if (_lastImportNull) {
      // Throws instead of returning the leftover primitive, because an unset value has no valid
      // long.
      throw new UndefinedPrimitiveFieldException("lastImport");
    } else {
      return _lastImport;
    }
  }

  public void setLastImportNull() {
    // Only the flag changes, and the old `_lastImport` stays in the field. The getter hides it,
    // but `deepCopyAttributes` copies it along.
    _lastImportNull = true;
  }

  public boolean isLastImportNull() {
    return _lastImportNull;
  }

  // Business --------------------------------------------------------------------------------------------------------

  /**
   * Enumerated type that represents all the possible attributes of a class with their eventual versions.
   */
  public static enum Attributes implements Versioned {
    dataSource, lastImport;

    public boolean isSupportedBy(NMVersion version) {
      // The version is not consulted here, and both constants return true.
      switch (this) {
        case dataSource:
        case lastImport:
          return true;
      }
      return false;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Returns the same hash code for all instances.
   */
  @Override
  public int hashCode() {
    // A constant keeps `hashCode` consistent with the content-based `equals`, even while setters
    // change the fields.
    int code = 0;

    return code;
  }

  /**
   * Calls the {@link #deepEquals(ComplexModelObject, EqualsContext)} method with
   * an empty context.
   */
  @Override
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      // Any `ComplexModelObject` is accepted here, but `deepEquals` returns false unless it is
      // this same instance or a `DataSourceMetaData` with equal attributes.
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * The current version is built from the components 24, 0, 0, and the overloads that take no
   * version use it.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validate this object with a default role on the current version of NM.
   * @return Validation error.
   */
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, DataSourceMetaData.CURRENT_VERSION);
  }

  /**
   * Validate this object with a given role on a given version of NM.
   * @param role Role.
   * @param version NMVersion.
   * @return Validation error.
   */
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Validate this object on the current version of NM.
   * @param context Validation context.
   * @return Validation error.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, DataSourceMetaData.CURRENT_VERSION);
  }

  /**
   * Creates a delta with a given object providing an empty context.
   * @param left Model object to compare to.
   * @return TypeDelta.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject left) {
    return delta(left, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Makes a deep copy of this object with an empty context.
   * @return New instance of this object.
   */
  @Override
  public DataSourceMetaData copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public static final class Engine extends ClassEngine {
    /**
     * A single shared engine, marked not abstract and final to match the declaration of this
     * class.
     */
    public static final Engine instance = new Engine(DataSourceMetaData.class, false, true);

    protected Engine(Class<?> theJavaClass, boolean abstractClass, boolean finalClass) {
      super((Class) theJavaClass, abstractClass, finalClass);
    }

    public AttributeEngine<DataSourceMetaData.Attributes> _dataSource;
    public AttributeEngine<DataSourceMetaData.Attributes> _lastImport;

    @Override
    protected void initialise() {
      super.initialise();

      // Contexts affecting attributes
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
              new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Attribute: _dataSource (required)
      TypeEngine _dataSource_defaultEngine = new EnumTypeEngine(EventDataSource.Engine.instance);
      // Left empty, so no context-specific type engine is registered for `dataSource`.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _dataSource_contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      // Left empty, so no context-specific presence overrides the default for `dataSource`.
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _dataSource_contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // The flag `false` matches the comment marking `dataSource` as required. `lastImport` below
      // passes `true` as the optional attribute.
      _dataSource = new AttributeEngine(DataSourceMetaData.Attributes.dataSource, false,
              _dataSource_defaultEngine, _dataSource_contextualEngines,
              _dataSource_contextualOptionality, affectingContexts);

      // Attribute: _lastImport (optional)
      TypeEngine _lastImport_defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _lastImport_contextualEngines =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _lastImport_contextualOptionality =
              new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _lastImport = new AttributeEngine(DataSourceMetaData.Attributes.lastImport, true,
              _lastImport_defaultEngine, _lastImport_contextualEngines,
              _lastImport_contextualOptionality, affectingContexts);
    }

    @Override
    public DataSourceMetaData create() {
      return new DataSourceMetaData();
    }
  }

  // Business
  public boolean deepEquals(ComplexModelObject model, EqualsContext context) {
    // The identity check settles comparison with itself without reading any field.
    boolean equals = (this == model);

    if (!equals && (model instanceof DataSourceMetaData)) {
      final DataSourceMetaData that = (DataSourceMetaData) model;
      // The null flags are passed with the longs, so the engine can tell an unset `lastImport`
      // from one set to zero.
      equals = Engine.instance._dataSource.deepEquals(_dataSource, that._dataSource, context) && Engine.instance._lastImport.deepEquals(_lastImport, _lastImportNull, that._lastImport, that._lastImportNull, context);
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // A nested visit of this object while it is being validated takes this branch and gets
    // whatever details are stored at that moment.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object before validating is what keeps reentrant visits from running
      // `validateClass` again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  // Business
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class reports no element-level errors or extra named errors, so both are passed as
    // null.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  // Business
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts null, and `AttributeEngine.add` takes this possibly-null list on each call. The list
    // that comes back is returned as it stands.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._dataSource.validate(_dataSource, context, version));
    // The null flag lets validation of the optional `lastImport` see an absent value rather than
    // zero.
    errors = AttributeEngine.add(errors, Engine.instance._lastImport.validate(_lastImport, _lastImportNull, context, version));
    return errors;
  }

  // Creation
  @Override
  public DataSourceMetaData deepCopy(CopyContext context) {
    final DataSourceMetaData copy = new DataSourceMetaData();
    deepCopyAttributes(copy, context);
    return copy;
  }

  // Creation
  protected void deepCopyAttributes(DataSourceMetaData copy, CopyContext context) {
    // `dataSource` goes through its engine's `deepCopy` with the shared context, while the
    // primitive and its flag are assigned directly.
    copy._dataSource = (EventDataSource) Engine.instance._dataSource.deepCopy(_dataSource, context);
    copy._lastImport = _lastImport;
    copy._lastImportNull = _lastImportNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair holds both objects, so comparing this object with two different right-hand objects
    // is tracked as two separate visits.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, right);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      // A null right side yields only a null delta, with left false and right true, meaning this
      // side is present and the other absent.
      if (right == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(right.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(right.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((DataSourceMetaData) right, context);
        // A null list means no attribute differs, so `delta` stays null for identical objects.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored. For a pair with no differences, the visit is recorded but
      // no details are saved.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  // Business
  protected List<AttributeDelta> deltaAttributes(DataSourceMetaData right, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by this class's type id. When none is found, every attribute is
    // compared with its default algorithm.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(DataSourceMetaData.TYPE_ID);

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._dataSource.delta(_dataSource, right._dataSource, context));
      // An unset side becomes a null `Long`. For example, if the left side is unset and the right
      // side is set to 5, the engine receives null and 5.
      deltas = AttributeEngine.add(deltas, Engine.instance._lastImport.delta(this._lastImportNull ? (Long)null : Long.valueOf(this._lastImport), right._lastImportNull ? (Long)null : Long.valueOf(right._lastImport), context));
    } else {
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy gives for it.
      if (classPolicy.containsAttribute(Attributes.dataSource)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataSource);
        deltas = AttributeEngine.add(deltas, Engine.instance._dataSource.delta(_dataSource, right._dataSource, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.lastImport)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastImport);
        // The same null-or-boxed conversion as in the no-policy branch, with the policy's
        // algorithm passed in.
        deltas = AttributeEngine.add(deltas, Engine.instance._lastImport.delta(_lastImportNull ? (Long)null : Long.valueOf(this._lastImport), right._lastImportNull ? (Long)null : Long.valueOf(right._lastImport), algorithm, context));
      }
    }

    // Null when no compared attribute produced a delta, and `delta` treats that as "no
    // difference".
    return deltas;
  }
}
