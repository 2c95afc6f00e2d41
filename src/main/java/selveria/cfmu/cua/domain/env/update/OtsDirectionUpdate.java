/*
 * Wraps one OtsDirection value as a model object. Equality, validation, copying and differencing
 * of that value all go through the shared attribute engine held by the nested Engine singleton.
 * The short public entry points build an IEM context and pass it to the context-taking versions.
 * Those versions record visited objects or object pairs in the context, so one traversal handles
 * each only once. A delta reports one of three things: a null counterpart, a type mismatch, or
 * per-attribute differences filtered by any policy the context holds for this type id.
 */
package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.env.OtsDirection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *  value of OTS Direction Update
 */
public class OtsDirectionUpdate  implements ModelClass {
    
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId, compared with the other object's type id in delta, and used as the key
   * when deltaAttributes looks up a delta policy.
   */
  public static final String TYPE_ID = "_env_update_OtsDirectionUpdate";

  public String typeId()
  {
    return OtsDirectionUpdate.TYPE_ID;
  }

  /**
   * The object itself is its delta identity, so identity is by reference, not by content.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same type id.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }


  /**
   * The single attribute; it may be null, and every operation on it is delegated to
   * Engine.instance._value.
   */
  private OtsDirection _value;

  public void setValue(OtsDirection _value)
  {
    this._value = _value;
  }

  public OtsDirection getValue()
  {
    return _value;
  }

  /**
   * Computes hash<br/>
   * There is only single attribute
   *
   * @return hashCode of this class
   */
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, which keeps hashCode consistent with the deep equality used by
    // equals whatever the value holds.
    int code = 0;
    return code;
  }

  /**
   * Compares 'this' model object with the given.
   *
   * @param o model object to compare with
   * @return true if given object contains identical attributes, otherwise - false
   */
  @Override
  public final boolean equals(final Object o)
  {
    // Non-model objects are never equal; model objects go through deepEquals with a new IEM
    // equality context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Names the attributes for delta policies and the attribute engine; its only constant reports
   * support for every version.
   */
  public enum Attributes implements Versioned {

    value;

    public boolean isSupportedBy(final NMVersion _version)
    {
      return true;
    }
  }

  /**
   * @return <code>true</code> this element is supported by specified NM version
   */
  public boolean isSupportedBy(final NMVersion _version)
  {
    // Because this returns true for any version, validateClass never records an
    // unsupported-version error.
    return true;
  }

  // some shortcuts
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    // With no version given, validation runs against CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    // Each call builds its own context, so the visited record of one top-level validation is not
    // shared with another.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    // Each call builds its own delta context, so pairs visited in earlier calls are not reused
    // here.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public OtsDirectionUpdate copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    // Reference identity returns true at once; otherwise o must be an OtsDirectionUpdate and the
    // two values are compared by the attribute engine, so any other model type gives false.
    boolean equals = (this == o);
    if (!equals && (o instanceof OtsDirectionUpdate)) {
      OtsDirectionUpdate that = (OtsDirectionUpdate) o;
      equals = Engine.instance._value.deepEquals(_value, that._value, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns its stored result, so shared or cyclic
    // references are validated once.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marking the object visited before validating means a path leading back to it during
      // validateClass takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    java.util.Map<String, List<ValidationError>> validationErrorsStr = null;

    // Combines the class-level error, which stays null while isSupportedBy is true, with the
    // attribute errors; the two extra error inputs are always null here.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // The attribute engine checks the value against its type engine and the given version;
    // AttributeEngine.add starts from a null list and folds that result in.
    errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
    return errors;
  }

  @Override
  public OtsDirectionUpdate deepCopy(CopyContext context)
  {
    // Builds a blank instance and lets the protected deepCopyAttributes fill it from this object.
    OtsDirectionUpdate copy = new OtsDirectionUpdate();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(OtsDirectionUpdate copy, final CopyContext context)
  {
    // The engine returns Object, so the result is cast back to OtsDirection; the same context is
    // passed on for nested copying.
    copy._value = (OtsDirection) Engine.instance._value.deepCopy(_value, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Pairs this object with o so that a repeat comparison of the same pair within one context
    // reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null counterpart gives a delta whose null flag goes from false on this side to true on
      // the other.
      if (o == null) {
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
        // The cast is reached only after the type ids have matched.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((OtsDirectionUpdate) o, context);
        // A null attribute list leaves delta null, and the method then returns null for this pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as the visited details for this pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(OtsDirectionUpdate that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // With no policy for this type id, the value is compared using the attribute engine's default
    // algorithm.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
    } else {
      // With a policy, the value is compared only if the policy lists it, using the algorithm the
      // policy assigns; otherwise deltas stays null.
      if (classPolicy.containsAttribute(selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate.Attributes.value)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate.Attributes.value);
        deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   *  Static class, which contains information about element
   */
  public static class Engine extends ClassEngine {
        
          /**
           * Single instance of current IE meta model
           */
    public static final Engine instance = new Engine(OtsDirectionUpdate.class, false, false);
        
          /**
           * Set in initialise and used by every instance method for the value attribute.
           */
          public AttributeEngine<selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate.Attributes> _value;
        
          protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal){
              super((Class)type, isAbstract, isFinal);
          }
    
        
      @Override
      protected void initialise()
      {
        // The superclass set-up runs first, before the value's attribute engine is built.
        super.initialise();
        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        // Values are handled as an enum type described by OtsDirection's own engine.
        TypeEngine defaultEngine = new EnumTypeEngine(OtsDirection.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  
        // The contextual engine map, the optionality map and the affecting-context set are passed
        // empty, so no context-specific engine or presence rule is registered for the value.
        _value = new AttributeEngine<selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate.Attributes>(selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate.Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    
            @Override
            public OtsDirectionUpdate create()
      {
        // Returns a blank instance whose value is null.
        return new OtsDirectionUpdate();
      }    
  }

}
