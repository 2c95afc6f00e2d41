/*
 * Wraps a single NdqAim value, the delegate attribute, in the exchange-model operations of
 * equality, validation, copying and delta computation, while concrete subtypes must implement
 * validate(ValidateContext, NMVersion). Every operation on the delegate goes through the attribute
 * engine held by the static Engine.instance, which initialise builds around
 * NdqAim.Engine.instance. The protected helpers validateClass, deepCopyAttributes and
 * deltaAttributes let subclass implementations include the delegate alongside their own fields.
 * The Discriminator enum turns a runtime type id into one of two concrete kinds.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is abstract.
 * 
 */
public abstract class AbstractNdqAim implements ModelClass     
{

    private static final long serialVersionUID = 1L;

    /**
     * Constant names must equal the type id strings exactly, because discriminator looks them up
     * by name.
     */
    public static enum Discriminator 

    {
        _atfcm_NdqAimAim, 

        _atfcm_NdqAimFile
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when the id is not one of the two constant
     * names. The base typeId(Class) returns TYPE_ID, which is not among them, so only a subclass
     * whose typeId(Class) returns one of these names yields a result.
     */
    public static Discriminator discriminator(AbstractNdqAim value) 
    {
        return Discriminator.valueOf(value.typeId(AbstractNdqAim.class));
    }

    /*
         *
         * Model object type identifiers:
         *
         */

    public static final String TYPE_ID = "_atfcm_AbstractNdqAim"; 

    public String typeId() 
    { 
        return TYPE_ID; 
    }

    /**
     * Returns the object itself, so delta matching uses identity rather than any attribute value.
     */
    public Object deltaId() 
    {
        // Use this "managed" object as the delta key. 
        // Can override if there is some more meaningful ID.
        return this; 
    }

    /**
     * The invoker class is ignored here; every caller gets this class's TYPE_ID unless a subclass
     * overrides the method.
     */
    public String typeId(Class<?> invokerClass) 
    {
    	return typeId();
    }

    /*
         *
         * Non-constants.
         * 
         */

    /**
    * delegate
    */
    private NdqAim _delegate;

    public void setDelegate(NdqAim value) 
    {
        _delegate = value;
    }

    public NdqAim getDelegate() 
    {
        return _delegate;
    }

    /*
        
         *
         * Constants.
         * This class has no constants.
         *
         */

    public int hashCode()
    {
        // A constant keeps equal objects' hash codes equal whatever their delegates hold, so the
        // contract with deepEquals-based equals holds.
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject instances are compared, each time with a fresh IEM EqualsContext.
     * Null and any other type give false, because instanceof is false for them.
     */
    public final boolean equals(Object o)
    { 
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits the engine comparison. An object that is not an AbstractNdqAim
        // stays unequal.
        boolean equals = this == o;

        if (equals == false && 
            o instanceof AbstractNdqAim)
        {
            final AbstractNdqAim that = (AbstractNdqAim)o;

            equals = 
            Engine.instance._delegate.deepEquals(_delegate, that._delegate, context);
        }

        return equals;
    }
    
        
     
  /**
   * Default version used by the validate overloads that take no version argument.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0}); 

  public final ClassTypeValidationError validate(String role)

  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validates this object for the given role and version.
   *
   * @param role The string identifying the role of the user of the API.
   * @param version The version to validate against.
   * @return An error that identifies attributes failing validation.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)

  {
    // Wraps the role in an IEM context with the DEFAULT validation context, then dispatches to the
    // abstract overload.
    return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)

  {
    return validate(context, CURRENT_VERSION);
  }

	/**
   * Validates this object within the given context and version.
   *
   * @param context a ValidateContext holding the validation state.
   * @param version The version to validate against.
   * @return An error that identifies a particular attribute failing validation.
   */
  public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version)

 

  ;

   /**
    * Always true, so validateClass never records an unsupported-version error unless a subclass
    * overrides this.
    */
   public boolean isSupportedBy(NMVersion version){
     return true;
   } 
   
    public final ClassTypeDelta delta(ModelObject that)
    {
            // A fresh IEM context means no delta policy has been set, so the result depends only
            // on how delta(ModelObject, DeltaContext) handles a context without policies. The
            // result is cast to ClassTypeDelta.
            DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
       	    return (ClassTypeDelta)delta(that, context);
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)

    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // The version is recorded in its three-part formatted form as the unsupported-version
            // detail.
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This level has no element-level or keyed validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // The class-level error, which is null when the version is supported, and the attribute
        // errors are combined under this object's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add merge the delegate's result into the list.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
 
    {
        List<AttributeValidationError> errors = null;

        errors =
        AttributeEngine.add(errors, Engine.instance._delegate.validate(_delegate, context, version));

        return errors;
    }

    /*
         *
         * Copy
         * 
         */
    protected void deepCopyAttributes(AbstractNdqAim copy, CopyContext context) 
 
    {
        // The copy receives its own deep copy of the delegate, made through the engine with the
        // shared CopyContext.
        copy._delegate = 
        (NdqAim)Engine.instance._delegate.deepCopy(_delegate, context);
    }

    /*
         *
         * Deltas of non-constants.
         * 
         */
    protected List<AttributeDelta> deltaAttributes(AbstractNdqAim that, 
                                                   DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // The policy is keyed by this class's TYPE_ID, so subclasses look up their own policies
        // separately.
        ClassDeltaPolicy classPolicy = 
              context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
          // There is no delta policy so calculate delta for all attributes
          deltas = 
          AttributeEngine.add(deltas, Engine.instance._delegate.delta(_delegate, that._delegate, context));
        }
        else
        {
          // With a policy, the delegate is compared only if the policy names it, and then with the
          // policy's algorithm. Otherwise the returned list stays null.
          if (classPolicy.containsAttribute(Attributes.delegate))
          {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegate);
            deltas = 
            AttributeEngine.add(deltas, Engine.instance._delegate.delta(_delegate, that._delegate, algorithm, context));
          }
        }

        return deltas;
    }

    /*
         * Attributes. 
         * Attributes are implemented as enum constants.
         *
         */
    public static enum Attributes implements Versioned
    {
		/**
		 * The single attribute, matching the delegate field and Engine._delegate.
		 */
		delegate

    
          ;

          public boolean isSupportedBy(NMVersion version){
              return true;
          }
    }

    public static class Engine extends ClassEngine
    {

    /**
     * The flags passed are isAbstract true and isFinal false, so this engine describes a class
     * that cannot be instantiated.
     */
    public static final Engine instance = new Engine(AbstractNdqAim.class, true, false);
    /**
    * delegate
    */
    public AttributeEngine<Attributes> _delegate;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
        super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() 
    {
        super.initialise();

        // Empty set and maps: the delegate has no context-specific engines or optionality, so only
        // the default engine applies.
        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        TypeEngine defaultEngine;
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        
        defaultEngine = new ClassTypeEngine(NdqAim.Engine.instance);
      // The delegate engine is assigned here and nowhere else, so it is null until initialise has
      // run.
      _delegate = new AttributeEngine(Attributes.delegate,
                                      false,
                                      defaultEngine,
                                      contextualEngines,
                                      contextualOptionality,
                                      affectingContexts);

    }

    public AbstractNdqAim create() 
    {
        // Always throws, since an abstract type cannot be instantiated. Concrete subtype engines
        // supply the instances.
        throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractNdqAim\\'");
    }
  }

}
