/*
 * Defines a set of aerodromes as an environment model object with two attributes of its own: a
 * category value and an array of AerodromeSetState entries. Copying, deep equality, validation and
 * delta building each handle the inherited attributes through the superclass first. They then pass
 * the category and states through the matching AttributeEngine fields of the shared
 * Engine.instance, which Engine.initialise builds. Validation and delta building record visited
 * objects, or visited object pairs, in their context and return the stored result on a repeat
 * visit, so shared or cyclic references are not processed twice.
 */
package selveria.cfmu.cua.domain.env.az;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AerodromeSet extends EnvObject {

  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_az_AerodromeSet";
  /**
   * Category of the set; may be null, and validation of it is left to the category attribute
   * engine.
   */
  private SetOfAerodromeCategoryType _category;
  /**
   * Stored exactly as handed to setStates, so the caller's array and this object share the same
   * elements.
   */
  private AerodromeSetState[] _states;

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Returns the instance itself rather than a key built from attribute values.
   */
  public Object deltaId() {
    return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // The class and its direct superclass both resolve to this TYPE_ID, for example
    // typeId(EnvObject.class) when EnvObject is that superclass; any other class is answered by
    // the superclass.
    if (invokerClass == AerodromeSet.class
        || invokerClass == AerodromeSet.class.getSuperclass()) {
      return TYPE_ID;
    }
    else {
      return super.typeId(invokerClass);
    }
  }

  public void setCategory(SetOfAerodromeCategoryType value) {
    _category = value;
  }

  public SetOfAerodromeCategoryType getCategory() {
    return _category;
  }

  public void setStates(AerodromeSetState[] value) {
    _states = value;
  }

  public AerodromeSetState[] getStates() {
    return _states;
  }

  @Override
  public int hashCode() {
    // Only the inherited hash is used, so two sets that differ only in category or states can hash
    // alike.
    int code = 0;
    code += super.hashCode();
    return code;
  }

  /**
   * Create a deep copy of this object. This method delegates to the generalised
   * version of <code>deepCopy()</code>, simply providing a copy context
   * containing the canonical version of the IEM model.
   * 
   * @return A deep-copy.
   */
  public AerodromeSet copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Check if an object is deeply equal to this one.<p> To be deeply equal it must have exactly the same leaf values
   * within each respective object hierarchy.</p>
   * 
   * @param compCtx Context of the equality.
   * @param mo Candidate to check.
   * @return <code>true</code> when the candidate object is deeply equal
   *         to this one, <code>false</code> otherwise.
   */
  public boolean deepEquals(ComplexModelObject mo, EqualsContext compCtx) {
      // The same reference counts as equal at once; otherwise the inherited attributes must match
      // and the candidate must be an AerodromeSet before its own attributes are compared.
      boolean equals = (this == mo);
      if (!equals 
               && super.deepEquals(mo, compCtx)
               && mo instanceof AerodromeSet) {
           AerodromeSet other = (AerodromeSet)mo;
           // Each attribute is compared by its engine with the same context, so nested states are
           // compared deeply rather than by reference.
           equals = Engine.instance._category.deepEquals(this._category, other._category, compCtx)
                 && Engine.instance._states.deepEquals(this._states, other._states, compCtx);
      }
      return equals;
  }

  /**
   * Validate this object, retrieving the reason.
   * 
   * @param ctx The current validation context.
   * @param ver The NM version to validate against.
   * @return Validation error information, <code>null</code> if valid.
   */
  public ClassTypeValidationError validate(ValidateContext ctx, NMVersion ver) {
    ClassTypeValidationError validationError = null;
    // A repeat visit returns whatever details the context holds for this object, without
    // validating it again.
    if (ctx.wasVisited(this)) {
      validationError =
        (ClassTypeValidationError) ctx.getVisitedDetails(this); 
    }
    else {
      // Marking the object as visited before validating means a reference cycle that comes back
      // here stops at the check above instead of recursing.
      ctx.setVisited(this);
      validationError = validateClass(ctx, ver);
      ctx.setVisitedDetails(this, validationError);
    }
    return validationError;
  }

  /**
   * Validate the class.
   * 
   * @param ctx The current validation context.
   * @param ver The NM version to validate against.
   * @return Validation error information.
   */
  protected ClassTypeValidationError validateClass(ValidateContext ctx,
                                                   NMVersion       ver) {
      ClassTypeValidationError result =
         super.validateClass(ctx, ver);
      // Errors for the category and states, or null, are merged with the superclass result under
      // this type's id; the element-name and error-map arguments are passed as null.
      List<AttributeValidationError> attributes = validateAttributes(ctx, ver);
      String[] emElements      = null;
      Map<String, List<ValidationError>> validationErrors = null;
      result = ClassTypeEngine.add(typeId(), result, attributes, 
                               emElements, validationErrors);
      return result;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext ctx,
                                                            NMVersion       ver) {
    // Starts from null and folds each attribute engine's validation result into one list through
    // AttributeEngine.add.
    List<AttributeValidationError> result = null;
    result = AttributeEngine.add(result,
        Engine.instance._category.validate(_category,
                                                     ctx,
                                                     ver));
    result = AttributeEngine.add(result,
        Engine.instance._states.validate(_states,
                                                     ctx,
                                                     ver));
    return result;
  }

  /**
   * Deep-copy clone this object.<p> A new object is created and then the leaf
   * attributes of the original are copied to it.</p>
   *
   * @param copyCtx The context of the copy operation.
   * @return A copy of this object, with the leaf values copied to all nested objects.
   */
  public AerodromeSet deepCopy(CopyContext copyCtx) {
      // A fresh empty instance is created here, and every attribute, inherited or own, is filled
      // in by deepCopyAttributes.
      AerodromeSet ret = new AerodromeSet();
      deepCopyAttributes(ret, copyCtx);
      return ret;
   }

  protected void deepCopyAttributes(AerodromeSet ret, CopyContext copyCtx) {
      // Inherited attributes are copied first; the engines then copy category and states, and the
      // casts depend on each engine returning a value of the attribute's own type.
      super.deepCopyAttributes(ret, copyCtx);
      ret._category = (SetOfAerodromeCategoryType) Engine.instance._category.deepCopy(this._category, copyCtx);
      ret._states = (AerodromeSetState[]) Engine.instance._states.deepCopy(this._states, copyCtx);
  }

  @Override
  public ClassTypeDelta delta(ModelObject mo, DeltaContext deltaCtx) {
      ClassTypeDelta classDelta = null;
      // The pair of this object and the candidate is the visited key, so the same comparison made
      // twice reuses its stored delta.
      IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, mo);
      if (deltaCtx.wasVisited(pair)) {
          classDelta = (ClassTypeDelta) deltaCtx.getVisitedDetails(pair);
      }
      else { 
          deltaCtx.setVisited(pair);
          // A null candidate yields a delta whose null flag goes from false on this side to true
          // on the other, with no attribute deltas.
          if (mo == null ) {
              classDelta = new ClassTypeDelta();
              BooleanTypeDelta delta = new BooleanTypeDelta();
              delta.setLeft(Boolean.FALSE);
              delta.setRight(Boolean.TRUE);
              classDelta.setNullDelta(delta);
          } 
          else if (!typeId().equals(mo.typeId())) {
              classDelta = new ClassTypeDelta();
              StringTypeDelta delta = new StringTypeDelta();
              delta.setLeft(typeId());
              delta.setRight(mo.typeId());
              classDelta.setTypeIdDelta(delta);
          }  
          else {
              // The cast is reached only when the candidate reports this type's id.
              List<AttributeDelta> deltas = deltaAttributes((AerodromeSet)mo, deltaCtx);
              // A null list means no attribute differed, so classDelta stays null and this method
              // returns null.
              if (deltas != null) {
                  classDelta = new ClassTypeDelta();
                  classDelta.setTypeId(typeId());
                  AttributeDelta[] adeltas = new AttributeDelta[deltas.size()];
                  deltas.toArray(adeltas);
                  classDelta.setAttributeDeltas(adeltas);
              }
          }
          // Only a non-null delta is stored against the pair; an equal pair is marked visited but
          // has no details stored.
          if (classDelta != null) {
              deltaCtx.setVisitedDetails(pair, classDelta);
          }
      }
      return classDelta;
  }

  protected List<AttributeDelta> deltaAttributes(AerodromeSet mo, DeltaContext deltaCtx) {
      List<AttributeDelta> deltas = super.deltaAttributes(mo, deltaCtx);
      // The policy is looked up by this class's TYPE_ID; with no policy both own attributes are
      // compared with each engine's default delta.
      ClassDeltaPolicy policy = (ClassDeltaPolicy)deltaCtx.getPolicy(TYPE_ID);
      if (policy == null) {
        deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(
                    this._category,
                    mo._category,
                    deltaCtx));
          deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(
                    this._states,
                    mo._states,
                    deltaCtx));
      }
      else {
          // With a policy, an attribute is compared only if the policy lists it, and then with the
          // algorithm the policy gives for it; an unlisted attribute adds no delta.
          if (policy.containsAttribute(Attributes.category)) {
              TypeDeltaAlgorithm algorithm =
                  policy.getTypeDeltaAlgorithm(Attributes.category);
              deltas = AttributeEngine.add(deltas,
                  Engine.instance._category.delta(this._category,
                                                              mo._category,
                                                              algorithm,
                                                              deltaCtx));
           }
          if (policy.containsAttribute(Attributes.states)) {
              TypeDeltaAlgorithm algorithm =
                  policy.getTypeDeltaAlgorithm(Attributes.states);
              deltas = AttributeEngine.add(deltas,
                  Engine.instance._states.delta(this._states,
                                                              mo._states,
                                                              algorithm,
                                                              deltaCtx));
           }
      }
      return deltas;
  }

  /**
   * Names the attributes used as keys by the attribute engines and by delta policies; each
   * constant reports support for every NMVersion.
   */
  public static enum Attributes implements Versioned {
     uuid, uid, bid, category, states;
     public boolean isSupportedBy(NMVersion version) {
         return true;
     }
  }

  /**
   * The type as a whole is treated as supported by every NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) {
     return true;
  }

  /**
   * Holds the per-attribute engines for AerodromeSet; the single instance is created eagerly as a
   * non-abstract, non-final engine for this class.
   */
  public static class Engine extends EnvObject.Engine {
     public static final Engine instance =
        new Engine(AerodromeSet.class, false, false);

     /**
      * Public and left null until initialise assigns them, and every copy, equality, validation
      * and delta method above goes through these two fields.
      */
     public AttributeEngine<Attributes>  _category;
     public AttributeEngine<Attributes>  _states;

     protected Engine(Class type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
     }

     protected void initialise() {
       // Inherited engines are set up first; both attribute engines then share one contexts set,
       // while each gets its own fresh type-engine and presence maps.
       super.initialise();
       HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
       TypeEngine localEngine;
       Map<ValidationContext, TypeEngine> typeEngines;
       Map<ValidationContext, AttributePresence> presenceMap;
       // The category is handled as an enum through the engine of SetOfAerodromeCategoryType.
       localEngine = new EnumTypeEngine(SetOfAerodromeCategoryType.Engine.instance);
       typeEngines = new HashMap<ValidationContext, TypeEngine>();
       presenceMap = new HashMap<ValidationContext, AttributePresence>();

       _category = new AttributeEngine<Attributes>(Attributes.category,
                                                          true,
                                                          localEngine,
                                                          typeEngines,
                                                          presenceMap,
                                                          contexts);
       // States are handled as an array whose elements go through the class engine of
       // AerodromeSetState, so each element is copied, compared and validated as a full object.
       localEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
		       new ClassTypeEngine(AerodromeSetState.Engine.instance));
       typeEngines = new HashMap<ValidationContext, TypeEngine>();
       presenceMap = new HashMap<ValidationContext, AttributePresence>();

       _states = new AttributeEngine<Attributes>(Attributes.states,
                                                          true,
                                                          localEngine,
                                                          typeEngines,
                                                          presenceMap,
                                                          contexts);
     }

     /**
      * Returns a new instance with no attributes set.
      */
     public AerodromeSet create() { return new AerodromeSet(); }
  }
}
