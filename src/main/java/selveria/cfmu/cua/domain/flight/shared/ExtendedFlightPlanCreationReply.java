/*
 * Models a filing reply that carries one more attribute than FilingReply, an extended flight plan,
 * and wires it into the exchange-model machinery for copying, equality, validation and delta
 * computation. Each of these operations first lets the superclass handle the inherited attributes,
 * then handles _extendedFlightPlan through the AttributeEngine held by the static Engine
 * singleton. Validation and delta record visited objects in their context, so a repeated or cyclic
 * reference reuses the earlier result instead of walking the graph again.
 * Engine._extendedFlightPlan is assigned only in initialise, so that must have run before any
 * instance method that reaches it.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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

public class ExtendedFlightPlanCreationReply extends FilingReply
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_flight_shared_ExtendedFlightPlanCreationReply";

  /**
   * isSupportedBy returns true for every constant, so each attribute counts as available in any
   * NMVersion; only extendedFlightPlan is referenced by the code below.
   */
  public enum Attributes implements Versioned
  {
    filingStatus,
    validFiling,
    queuedFiling,
    rejectedFiling,
    omId,
    extendedFlightPlan;

    public boolean isSupportedBy(NMVersion aVersion)
    {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion aVersion)
  {
    return true;
  }

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  /**
   * Maps both this class and its direct superclass, FilingReply, to TYPE_ID; any other class is
   * resolved by the superclass. For example, typeId(FilingReply.class) on this object yields
   * TYPE_ID.
   */
  @Override
  public String typeId(Class<?> aClass)
  {
    return (aClass == ExtendedFlightPlanCreationReply.class || aClass == ExtendedFlightPlanCreationReply.class.getSuperclass())
        ? TYPE_ID : super.typeId(aClass);
  }

  private ExtendedFlightPlan _extendedFlightPlan;

  public void setExtendedFlightPlan(ExtendedFlightPlan aExtendedFlightPlan)
  {
    _extendedFlightPlan = aExtendedFlightPlan;
  }

  public ExtendedFlightPlan getExtendedFlightPlan()
  {
    return _extendedFlightPlan;
  }

  /**
   * Only the superclass hash is used, so the extended flight plan does not contribute to the
   * value.
   */
  public int hashCode()
  {
    int aHashCode = super.hashCode();
    return aHashCode;
  }

  @Override
  public ExtendedFlightPlanCreationReply copy()
  {
    // A copy made here always uses a fresh context for the IEM exchange model type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(ComplexModelObject aObject, EqualsContext aContext)
  {
    // Identity short-circuits to true. Otherwise super.deepEquals runs before the instanceof
    // check, and only when both pass is the flight plan compared through its attribute engine.
    boolean aEqual = this == aObject;
    if (!aEqual && super.deepEquals(aObject, aContext) && aObject instanceof ExtendedFlightPlanCreationReply)
    {
      ExtendedFlightPlanCreationReply aOther = (ExtendedFlightPlanCreationReply) aObject;
      aEqual = Engine.instance._extendedFlightPlan.deepEquals(
          _extendedFlightPlan, aOther._extendedFlightPlan, aContext);
    }
    return aEqual;
  }

  /**
   * Marks the object visited before validating it, so a reference back to it during its own
   * validation takes the visited branch instead of recursing again. The result is stored
   * afterwards and returned to any later visit.
   */
  public ClassTypeValidationError validate(ValidateContext aValidateContext, NMVersion aVersion)
  {
    ClassTypeValidationError aClassTypeValidationError = null;
    if (aValidateContext.wasVisited(this))
    {
      aClassTypeValidationError = (ClassTypeValidationError) aValidateContext.getVisitedDetails(this);
    }
    else
    {
      aValidateContext.setVisited(this);
      aClassTypeValidationError = validateClass(aValidateContext, aVersion);
      aValidateContext.setVisitedDetails(this, aClassTypeValidationError);
    }
    return aClassTypeValidationError;
  }

  protected ClassTypeValidationError validateClass(
      ValidateContext aValidateContext, NMVersion aVersion)
  {
    // Merges the superclass errors with this class's attribute errors under this type id. This
    // class has no element-level errors and no error map, so both are passed as null.
    ClassTypeValidationError aClassValidationError = super.validateClass(aValidateContext, aVersion);
    List<AttributeValidationError> aAttributeValidationErrorList =
        validateAttributes(aValidateContext, aVersion);
    String[] aEMElementErrorsStr = null;
    Map<String, List<ValidationError>> aValidationErrorsStr = null;
    return ClassTypeEngine.add(
        typeId(),
        aClassValidationError,
        aAttributeValidationErrorList,
        aEMElementErrorsStr,
        aValidationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
      ValidateContext aValidateContext, NMVersion aVersion)
  {
    // Starts from null, and AttributeEngine.add receives whatever the flight plan attribute's
    // validation returns.
    List<AttributeValidationError> aValidationErrorList = null;
    aValidationErrorList =
        AttributeEngine.add(aValidationErrorList, Engine.instance._extendedFlightPlan.validate(
            _extendedFlightPlan, aValidateContext, aVersion));
    return aValidationErrorList;
  }


  /**
   * A new empty instance is filled by deepCopyAttributes, so the whole copy goes through the same
   * context.
   */
  public ExtendedFlightPlanCreationReply deepCopy(CopyContext aContext)
  {
    ExtendedFlightPlanCreationReply aCopy = new ExtendedFlightPlanCreationReply();
    deepCopyAttributes(aCopy, aContext);
    return aCopy;
  }

  protected void deepCopyAttributes(ExtendedFlightPlanCreationReply aCopy, CopyContext aContext)
  {
    // Inherited attributes are copied first; the flight plan's deep copy is then cast back from
    // the engine's result.
    super.deepCopyAttributes(aCopy, aContext);
    aCopy._extendedFlightPlan = (ExtendedFlightPlan) Engine.instance._extendedFlightPlan.deepCopy(
        _extendedFlightPlan, aContext);
  }


  /**
   * Produces one of three deltas: against null, a null delta going from FALSE to TRUE; against
   * another type id, a type-id delta from this type to the other; otherwise attribute deltas, or
   * null when no attribute differs. The identity pair is marked visited before any comparison so
   * cyclic references do not recurse forever.
   */
  public ClassTypeDelta delta(ModelObject aModelObject, DeltaContext aContext)
  {
    ClassTypeDelta aClassDelta = null;
    IdentityPair<ModelObject> aIdentityPair = new IdentityPair(this, aModelObject);
    if (aContext.wasVisited(aIdentityPair))
    {
      aClassDelta = (ClassTypeDelta) aContext.getVisitedDetails(aIdentityPair);
    }
    else
    {
      aContext.setVisited(aIdentityPair);
      if (aModelObject == null)
      {
        aClassDelta = new ClassTypeDelta();
        BooleanTypeDelta aNullModificationDelta = new BooleanTypeDelta();
        aNullModificationDelta.setLeft(Boolean.FALSE);
        aNullModificationDelta.setRight(Boolean.TRUE);
        aClassDelta.setNullDelta(aNullModificationDelta);
      }
      else if (!typeId().equals(aModelObject.typeId()))
      {
        aClassDelta = new ClassTypeDelta();
        StringTypeDelta aTypeIdModificationDelta = new StringTypeDelta();
        aTypeIdModificationDelta.setLeft(typeId());
        aTypeIdModificationDelta.setRight(aModelObject.typeId());
        aClassDelta.setTypeIdDelta(aTypeIdModificationDelta);
      }
      else
      {
        List<AttributeDelta> aAttributeDeltaList =
            deltaAttributes((ExtendedFlightPlanCreationReply) aModelObject, aContext);
        // A null list means no attribute differed, so no delta object is created and null is
        // returned.
        if (aAttributeDeltaList != null)
        {
          aClassDelta = new ClassTypeDelta();
          aClassDelta.setTypeId(typeId());
          AttributeDelta[] aAttributeDeltaArray = new AttributeDelta[aAttributeDeltaList.size()];
          aAttributeDeltaList.toArray(aAttributeDeltaArray);
          aClassDelta.setAttributeDeltas(aAttributeDeltaArray);
        }
      }
      // Only non-null deltas are stored; a pair that compared equal is marked visited but has no
      // details.
      if (aClassDelta != null)
      {
        aContext.setVisitedDetails(aIdentityPair, aClassDelta);
      }
    }
    return aClassDelta;
  }

  protected List<AttributeDelta> deltaAttributes(
      ExtendedFlightPlanCreationReply aOther, DeltaContext aContext)
  {
    List<AttributeDelta> aAttributeDelta = super.deltaAttributes(aOther, aContext);
    // With no policy for this type, the flight plan is always compared with the default algorithm.
    // With a policy, it is compared only if the policy lists it, using the algorithm the policy
    // names; otherwise it is skipped and only superclass deltas are returned.
    ClassDeltaPolicy aClassDeltaPolicy = aContext.getPolicy(TYPE_ID);
    if (aClassDeltaPolicy == null)
    {
      aAttributeDelta = AttributeEngine.add(aAttributeDelta, Engine.instance._extendedFlightPlan.delta(
          _extendedFlightPlan, aOther._extendedFlightPlan, aContext));
    }
    else if (aClassDeltaPolicy.containsAttribute(Attributes.extendedFlightPlan))
    {
      TypeDeltaAlgorithm aDeltaAlgorithm =
          aClassDeltaPolicy.getTypeDeltaAlgorithm(Attributes.extendedFlightPlan);
      aAttributeDelta = AttributeEngine.add(aAttributeDelta, Engine.instance._extendedFlightPlan.delta(
          _extendedFlightPlan, aOther._extendedFlightPlan, aDeltaAlgorithm, aContext));
    }
    return aAttributeDelta;
  }


  /**
   * The single shared instance describes a class that is neither abstract nor final; its attribute
   * engine is used by every instance method above.
   */
  public static class Engine extends FilingReply.Engine
  {
    public static final Engine instance = new Engine(ExtendedFlightPlanCreationReply.class, false, false);

    public AttributeEngine<Attributes> _extendedFlightPlan;

    protected Engine(Class<?> classImplementation, boolean classAbstract, boolean classFinal)
    {
      super(classImplementation, classAbstract, classFinal);
    }

    protected void initialise()
    {
      super.initialise();
      HashSet<ValidationContext> emptyValidationContexts = new HashSet<ValidationContext>();
      // The flight plan attribute is typed by a class engine wrapping ExtendedFlightPlan's own
      // engine. The per-context engine and presence maps are left empty, and so is the set of
      // validation contexts.
      TypeEngine typeEngineForextendedFlightPlan = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
      Map<ValidationContext, TypeEngine> typeEngineForextendedFlightPlanSingle =
          new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> attributePresenceForextendedFlightPlanSingle =
          new HashMap<ValidationContext, AttributePresence>();
      _extendedFlightPlan = new AttributeEngine(
          ExtendedFlightPlanCreationReply.Attributes.extendedFlightPlan,
          true,
          typeEngineForextendedFlightPlan,
          typeEngineForextendedFlightPlanSingle,
          attributePresenceForextendedFlightPlanSingle,
          emptyValidationContexts);
    }

    /**
     * Returns a new instance with every attribute unset.
     */
    public ExtendedFlightPlanCreationReply create()
    {
      return new ExtendedFlightPlanCreationReply();
    }
  }
}
