/*
 * Abstract base for FUA entity identifiers that holds one uuid string and implements the uuid-only
 * parts of equality, validation, copying and delta. The versioned validate is left abstract.
 * Discriminator maps a value's type id, as seen from EntityId, onto one of two constants. Its
 * Engine is registered as abstract and refuses to create instances, and every operation here
 * delegates to the uuid attribute engine that initialise builds.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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

/**
 * Entity identifier for the FUA messaging (Airspace side or CFMU side).
 * Shared between Airspace and CFMU through the FUA messaging
 */

public abstract class EntityId 
    implements ModelClass
{

	
	
	/**
	 * Constants whose names are matched against the type id that discriminator reads. An id that
	 * matches neither constant cannot be classified.
	 */
	public enum Discriminator {
		airspace_fua_AirspaceId,
		airspace_fua_RouteSegmentId
		;
	}
	
	/**
	 * Asks the value for its type id as seen by EntityId and converts it with valueOf. That throws
	 * IllegalArgumentException when the id is not one of the two constants, and a null value
	 * throws NullPointerException on the typeId call.
	 */
	public static Discriminator discriminator(EntityId value) {
		return Discriminator.valueOf(value.typeId(EntityId.class));
	}
  //--------------------------------------------------------------------------
  //	member variables
  //--------------------------------------------------------------------------
  private static final long serialVersionUID = 1L;
  /**
   * Type id of this class, also the key under which deltaAttributes looks up its policy.
   */
  public static final String TYPE_ID = "airspace_fua_EntityId";
  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
  	return this;
  }
  
	/**
	 * Ignores the invoking class and returns the same id as typeId.
	 */
	public String typeId(Class<?> invokerClass) {
    return typeId();
  }

	private String _uuid;

  
  //--------------------------------------------------------------------------
  //
  // Setters / Getters
  //
  //--------------------------------------------------------------------------

  /**
   * <em><b>[from EntityId]</b></em><br>
   * Sets the uuid
   * @param uuid new value
   */
  public void setUuid(String uuid) { _uuid = uuid ; };
  /**
   * <em><b>[from EntityId]</b></em><br>
   * Returns the uuid
   */
  public String getUuid() { return _uuid ; }

  
  //--------------------------------------------------------------------------
  //
  // Public methods
  //
  //--------------------------------------------------------------------------

  /**
   * <em><b>[from Object]</b></em><br>
   * Redefines hashCode to ensure it is consistent with deepEquals() method.
   *
   * @return an int value for this object
   */
  public int hashCode() {
    // Constant 0 for every instance, which stays consistent with the uuid-based deepEquals.
    int code = 0;
    return code;
  }

  /**
   * <em><b>[from Object]</b></em><br>
   * Redefines equality to ensure it is equivalent to an invocation of the
   * deepEquals() method.
   *
   * @param o the other object with which to test equality
   *
   * @return true iff this object and the other are equal
   */
  public final boolean equals(Object o) {
    // Arguments that are not ComplexModelObject are unequal. Everything else goes to deepEquals
    // with a fresh IEM context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0, the default for the validate overloads without a version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Concrete subclasses supply the versioned validation, and the three overloads above all end
   * here.
   */
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

  public final ClassTypeDelta delta(ModelObject other) {
    // Delegates to the two-argument delta with a fresh IEM context and casts its result.
    return (ClassTypeDelta) delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // This method compares any two EntityId instances by uuid alone, whatever their concrete
    // class. Under it, an airspace id and a route segment id with the same uuid compare equal.
    if (!equals && o instanceof EntityId) {
	EntityId that = (EntityId) o;
	equals = 
	
	    Engine.instance._uuid.deepEquals(_uuid, that._uuid, context);
    }

    return equals;
  }

  /**
   * Not called within this class. It checks version support, then wraps the uuid errors under
   * typeId().
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
				error = new ClassTypeValidationError();
				error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    // Only the uuid is validated at this level.
    errors = AttributeEngine.add(errors, Engine.instance._uuid.validate(_uuid, context, version));

    return errors;
  }


  /**
   * Copies only the uuid, through its engine and the shared copy context.
   */
  protected void deepCopyAttributes(EntityId copy, CopyContext context) {
    copy._uuid = (String) Engine.instance._uuid.deepCopy(_uuid, context);
  }


  protected List<AttributeDelta> deltaAttributes(EntityId that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // Without a delta policy for this type id, the uuid is compared with the default algorithm.
    // With a policy, it is compared only if the policy lists it, using the policy's algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("airspace_fua_EntityId");
    if (classPolicy == null) {

	deltas = AttributeEngine.add(deltas, Engine.instance._uuid.delta(_uuid, that._uuid, context));

    } else {

	if (classPolicy.containsAttribute(EntityId.Attributes.uuid)) {
	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EntityId.Attributes.uuid);
	deltas = AttributeEngine.add(deltas, Engine.instance._uuid.delta(_uuid, that._uuid, algorithm, context));
    }
	}

    return deltas;
  }

  public enum Attributes implements Versioned {
    uuid;

    public boolean isSupportedBy(NMVersion version) {
      boolean supported = true;

      return supported;
    }

  }

  public boolean isSupportedBy(NMVersion version) {
    boolean supported = true;

    return supported;
  }

  
  public static class Engine
      extends ClassEngine
  {
    /**
     * Registered as abstract and not final.
     */
    public static final Engine instance = new Engine(EntityId.class, true, false);
    
    /**
     * Assigned only in initialise, so it is null until that has run.
     */
    public AttributeEngine<Attributes> _uuid;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
  
    protected void initialise() 
    {
      super.initialise();

			// The uuid uses an IEM string engine with empty contextual maps, so the default engine
			// applies in every validation context.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _uuid = new AttributeEngine<Attributes>(Attributes.uuid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
    
    /**
     * EntityId cannot be instantiated, so creation always fails with an EngineException.
     */
    public EntityId create() {
        throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.airspace.iem.fua.EntityId\\'");
    }

  }

}
