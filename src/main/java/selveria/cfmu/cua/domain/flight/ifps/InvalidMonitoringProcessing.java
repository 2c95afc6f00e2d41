/*
 * Model class holding one optional boolean, displayWhenInvalid, with the framework's equality,
 * validation, deep copy and delta operations. A primitive cannot be null, so a companion flag
 * records whether the value is set, and each operation reads the value and the flag together. The
 * validate and delta overloads lead into context-taking versions that record each visited object,
 * or each (this, o) pair, in the context, so an object reached twice is processed once. Equality,
 * validation and delta for the attribute go to an AttributeEngine held by the static Engine
 * singleton, which builds it in initialise.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

public class InvalidMonitoringProcessing implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId and also used as the key for this class's delta policy in deltaAttributes.
   */
  public static final String TYPE_ID = "_flight_ifps_InvalidMonitoringProcessing";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Delta matching uses the object itself as its identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return this.typeId();
  }

  /**
   * Holds the value only while the null flag is false.
   */
  private boolean _displayWhenInvalid;
  /**
   * Starts true, so a new instance reads as unset.
   */
  private boolean _displayWhenInvalidNull = true;

  /**
   * Storing a value also clears the null flag, which stops the getter from throwing.
   */
  public void setDisplayWhenInvalid(boolean _displayWhenInvalid) {
    this._displayWhenInvalid = _displayWhenInvalid;
    this._displayWhenInvalidNull = false;
  }

  /**
   * Example: on a new instance this throws; after setDisplayWhenInvalid(false) it returns false.
   */
  public boolean getDisplayWhenInvalid() {
    if (_displayWhenInvalidNull)
      throw new UndefinedPrimitiveFieldException("displayWhenInvalid");
    return _displayWhenInvalid;
  }

  /**
   * Only raises the flag and keeps the old value in the field. deepCopy, deepEquals and validate
   * still receive that value alongside the flag, but delta sees null for this side.
   */
  public void setDisplayWhenInvalidNull() {
    this._displayWhenInvalidNull = true;
  }

  public boolean isDisplayWhenInvalidNull() {
    return this._displayWhenInvalidNull;
  }

  @Override
  public int hashCode() {
    // A constant hash keeps objects that are equal by content hashing alike, whatever the
    // attribute holds.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    boolean equals = false;
    // Null and any object that is not a ComplexModelObject are unequal; everything else goes to
    // deepEquals with a fresh IEM context.
    if (o instanceof ComplexModelObject) {
      equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return equals;
  }

  /**
   * Version 24.0.0, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds an IEM ValidateContext with ValidationContext.DEFAULT and the given role, then uses
    // the memoised context path.
    return validate(
      new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),
      version
    );
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public InvalidMonitoringProcessing copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public enum Attributes implements Versioned {
    displayWhenInvalid;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal without asking the engine; otherwise o must be this class or a
    // subclass.
    boolean equals = this == o;
    if (!equals && o instanceof InvalidMonitoringProcessing) {
      InvalidMonitoringProcessing that = (InvalidMonitoringProcessing) o;
      // Both value and null flag of each side go to the engine, so an unset side is told apart
      // from a false one.
      equals = Engine.instance._displayWhenInvalid.deepEquals(
        this._displayWhenInvalid, this._displayWhenInvalidNull,
        that._displayWhenInvalid, that._displayWhenInvalidNull,
        context
      );
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A result stored earlier in this context is returned, so an object shared by several parents
    // is validated once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validation, so any reference back to this object takes the branch
      // above instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy is always true here, so this error is never built by this class.
    if (! this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class has no element-level or extra errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the class error and the attribute errors under this type id.
    return ClassTypeEngine.add(
      typeId(), 
      error, 
      attributeValidationErrorList, 
      emElementErrorsStr,
      validationErrorsStr
    );
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
     // The list starts null and AttributeEngine.add takes it together with the engine's verdict on
     // value and flag.
     errors = AttributeEngine.add(
      errors,
      Engine.instance._displayWhenInvalid.validate(
        _displayWhenInvalid, _displayWhenInvalidNull, context, version
      )
    );
    return errors;
  }

  @Override
  public InvalidMonitoringProcessing deepCopy(CopyContext context) {
    InvalidMonitoringProcessing copy = new InvalidMonitoringProcessing();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(InvalidMonitoringProcessing copy, CopyContext context) {
    // Copying the flag as well keeps an unset attribute unset in the copy.
    copy._displayWhenInvalid = this._displayWhenInvalid;
    copy._displayWhenInvalidNull = this._displayWhenInvalidNull;
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed by the ordered pair, so comparing a with b and b with a are tracked apart.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // When the other side is null, the delta records null-ness per side: left false for this
      // object, right true for the missing one.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (! this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on matching type ids. A null list means no attribute differs, so delta
        // stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((InvalidMonitoringProcessing) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a real delta is stored; a pair with no difference is marked visited without details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(InvalidMonitoringProcessing that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
     // Without a policy the attribute is always compared. An unset side is passed as null, so this
     // unset against that true becomes delta(null, true, context).
     deltas = AttributeEngine.add(
      deltas,
      Engine.instance._displayWhenInvalid.delta(
        this._displayWhenInvalidNull ? null : this._displayWhenInvalid,
        that._displayWhenInvalidNull ? null : that._displayWhenInvalid,
        context
      )
    );
    }
    else if (classPolicy.containsAttribute(Attributes.displayWhenInvalid)) {
      // With a policy, the attribute is compared only if the policy lists it, using the policy's
      // algorithm; otherwise deltas stays null and no difference is reported.
      TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayWhenInvalid);
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._displayWhenInvalid.delta(
          this._displayWhenInvalidNull ? null : this._displayWhenInvalid,
          that._displayWhenInvalidNull ? null : that._displayWhenInvalid,
          algorithm,
          context
        )
      );
    }
    return deltas;
  }

  public static class Engine extends ClassEngine {
    /**
     * Shared singleton for a concrete, non-final class; the instance methods above reach the
     * attribute engine through it.
     */
    public static final Engine instance = new Engine(InvalidMonitoringProcessing.class, false, false);
    /**
     * Assigned in initialise, not in the constructor.
     */
    public AttributeEngine<Attributes> _displayWhenInvalid;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // Fully qualified because the imported iem.validation.ValidationContext has the same simple
      // name.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext> ();
      final TypeEngine defaultEngine = new BooleanTypeEngine();
      // Both maps stay empty, so no validation context gets its own type engine or presence
      // setting.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _displayWhenInvalid = new AttributeEngine<Attributes>(Attributes.displayWhenInvalid, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public InvalidMonitoringProcessing create() {
      // A new instance has displayWhenInvalid unset.
      return new InvalidMonitoringProcessing();
    }
  }
}
