/*
 * Models a longitude as two attributes, an angle string and an east or west side, and connects it
 * to the model engine for equality, copying, validation and delta computation. Each of these
 * operations works attribute by attribute through the attribute engines held by the shared
 * Engine.instance singleton. Its initialise method builds those engines, and the engine fields are
 * null until it has run. Validation and delta record each object, or each pair of objects, in the
 * supplied context before going deeper, so a repeated or cyclic visit reuses the stored result.
 * The overloads that take no context create one for the IEM exchange model type and default to
 * version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class Longitude
    implements ModelClass
{
    // *
    //     class attributes.
    //

    private static final long serialVersionUID = 1L;

    /**
     * Constant type identifier returned by typeId. deltaAttributes uses it as the key when looking
     * up a class delta policy, and delta compares it with the other object's typeId to decide
     * whether the two can be compared attribute by attribute.
     */
    public static final String TYPE_ID = "_flight_shared_Longitude";
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity; no key attribute is singled out.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class and returns the same constant as the no-argument form.
     */
    public String typeId( Class<?> invokerClass )
    {
        return typeId();
    }

    // *
    //     attribute using getters/setters.
    //

    // Attributes
    private String _angle;
    /**
     * Both attributes start null because no constructor sets them; only the setters or
     * deepCopyAttributes assign them.
     */
    private LongitudeSide _side;

    public void setAngle( String _angle )
    {
        this._angle = _angle;
    }

    public String getAngle()
    {
        return _angle;
    }

    public void setSide( LongitudeSide _side )
    {
        this._side = _side;
    }

    public LongitudeSide getSide()
    {
        return _side;
    }

    // *
    //     attribute identifiers.
    //

    public enum Attributes implements Versioned
    {
        /**
         * Attribute identifiers used by the attribute engines, and used as keys when a class delta
         * policy selects which attributes to compare.
         */
        angle,
        side;

        /**
         * Every attribute is supported by every version, so no attribute is filtered out by
         * version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    // *
    //     constructor
    //

    // No user defined constructors

    // *
    //     standard object methods
    //

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance, which keeps hashCode consistent with the deep,
        // attribute-based equals whatever the angle and side values are.
        int code = 0;
        return code;
    }

    /**
     * Equality is deep. A ComplexModelObject argument is compared attribute by attribute in an IEM
     * context, and any other argument, including null, gives false; final stops subclasses from
     * changing this.
     */
    @Override
    final public boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    // *
    //     class methods.
    //

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates under the given role with CURRENT_VERSION as the version.
     */
    final public ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this Longitude object in the default validation context for the given role.
     *
     * @param role the role of the class to validate
     * @param version the NMVersion
     * @return the ClassTypeValidationError encountered during the validation.
     */
    @Override
    final public ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a new IEM context with the DEFAULT validation context, so no visited records
        // carry over from earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Keeps the caller's context, and with it the visited records, and only supplies
     * CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Computes the delta against o using a newly created IEM delta context.
     */
    final public ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Longitude copy()
    {
        // Deep copy made through a newly created IEM copy context; see deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        // The same reference is equal at once. Otherwise o must pass the Longitude instanceof
        // test, and both attributes must be equal according to their attribute engines; angle is
        // checked first, and && skips side once angle differs.
        boolean equals = this == o;
        if ( ! equals && o instanceof Longitude)
        {
            final Longitude that = (Longitude)o;

            // Test the equality of the objects
            equals = Engine.instance._angle.deepEquals(_angle,that._angle, context)
                     && Engine.instance._side.deepEquals(_side,that._side, context);
        }
        
        return equals;
    }

    
    // *
    //     class validation methods.
    //

    /**
     * Validates the class using the <code>version</code> release's constraints and <code>context</code>'s constraints.
     *
     * @param context the <code>Context</code> object.
     * @param version the release version.
     * @return <code>null</code> if class is valid, a <code>ClassTypeValidationError</code> instance otherwise.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs. If validation reaches this
        // object again through the context, the stored details are returned instead of recursing,
        // even though validateClass has not stored a result yet at that point.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, meaning valid, so later visits return it
            // directly.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates all this class' attributes.
     *
     * @param context the current <code>Context</code> of validation.
     * @param version the version against which the validation constraints should be tested.
     * @return <code>null</code> if the class is valid, a <code>ClassTypeValidationError</code> instance otherwise.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy, as declared below, returns true for every version, so this branch is
        // taken only if a subclass overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are collected even when the class itself is unsupported, so both kinds
        // of error can appear in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class supplies no element-level or context-specific class errors, so both of these
        // inputs to ClassTypeEngine.add are null.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts from null and passes the list through AttributeEngine.add once per attribute,
        // angle before side, so the errors follow the attribute order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._angle.validate(_angle, context, version) );
        errors = AttributeEngine.add( errors, Engine.instance._side.validate(_side, context, version) );

        return errors;
    }

    public Longitude deepCopy(CopyContext context)
    {
        // Always copies into a new plain Longitude, so a subclass calling this gets a Longitude
        // rather than an instance of its own type.
        final Longitude copy = new Longitude();
        deepCopyAttributes(copy, context);
        return copy;
    }

   
    protected void deepCopyAttributes(Longitude copy, CopyContext context)
    {
        // Each attribute goes through its attribute engine's deepCopy with the shared context, and
        // the casts expect that engine to return the type it was given.
        copy._angle = (String) Engine.instance._angle.deepCopy(_angle, context);
        copy._side = (LongitudeSide) Engine.instance._side.deepCopy(_side, context);
    }

    // *
    //     class delta methods.
    //

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this and o is the visited key, so meeting the same comparison again through
        // the context reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Comparing with null gives a delta whose null flag is false on this side and true on
            // the other.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }            
            else if (!typeId().equals(o.typeId()))
            {
                // Different type identifiers make the objects incomparable, so only the two type
                // ids are recorded and no attribute is examined.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else 
            {
                // The cast is reached only when both typeIds are equal. If no attribute differs,
                // the list stays null and so does the delta, which means no difference.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Longitude)o, context);
    
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
    
                    // Copies the list into an array of its exact size; for example, if only side
                    // changed, the array holds one element.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

          // Only a non-null delta is stored, so an equal pair is marked visited but has no stored
          // details, and a repeat visit returns whatever getVisitedDetails gives for it.
          if (delta != null)
          {
              context.setVisitedDetails(identityPair, delta);
          }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Longitude that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        /* Retrieve delta algorithm information from the context. */
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        /* If no policy set handle the deltas for the attributes in a base class way. */
        if (classPolicy == null)
        {
            // Without a policy, both attributes are compared with their attribute engine's default
            // delta.
            deltas = AttributeEngine.add( deltas, Engine.instance._angle.delta(_angle, that._angle, context) );
            deltas = AttributeEngine.add( deltas, Engine.instance._side.delta(_side, that._side, context) );
        }
        else
        {
            /* as we have a policy for the class we must handle each attribute based on the class policy. */
            if ( classPolicy.containsAttribute(Attributes.angle) )
            {
                // With a policy, only the attributes it contains are compared, each with the
                // algorithm the policy assigns. An attribute missing from the policy never adds a
                // delta; for example, a policy holding only side ignores any change of angle.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.angle);
                deltas = AttributeEngine.add( deltas, Engine.instance._angle.delta(_angle, that._angle, algorithm, context) );
            }
            if ( classPolicy.containsAttribute(Attributes.side) )
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.side);
                deltas = AttributeEngine.add( deltas, Engine.instance._side.delta(_side, that._side, algorithm, context) );
            }

        }
        return deltas;
    }

    // *
    //     release related methods
    //
    public boolean isSupportedBy(NMVersion version) { return true; }
    
    // *
    //     Inner class for <code>Engine</code> methods.
    //

    public static class Engine extends ClassEngine
    {
        /**
         * Single shared engine that all the instance methods above use for their attribute
         * engines; the abstract and final flags passed are both false.
         */
        public static final Engine instance =
            new Engine(Longitude.class, false, false);

        /**
         * Per-attribute engines, assigned in initialise and null before it runs.
         */
        public AttributeEngine<Attributes> _angle;
        public AttributeEngine<Attributes> _side;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass part is initialised first, and then one attribute engine is built for
            // each attribute.
            super.initialise();

            // shared by both attribute engines
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // Both attribute engines receive the same affectingContexts set, which stays empty
            // here. Each gets its own empty maps of contextual engines and optionality, so neither
            // has context-specific engines or presence rules configured.
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            // Angle values are handled by a typedef engine wrapping
            // Longitude_Angle_DataTypeEngine, which holds the string constraints.
            defaultEngine = new TypedefTypeEngine(Longitude_Angle_DataTypeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _angle = new AttributeEngine<Attributes>( Attributes.angle, false,
                                                      defaultEngine, contextualEngines, 
                                                      contextualOptionality,
                                                      affectingContexts);
            // Side values are handled through the enum engine of LongitudeSide.
            defaultEngine = new EnumTypeEngine(LongitudeSide.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _side = new AttributeEngine<Attributes>( Attributes.side, false,
                                                     defaultEngine, contextualEngines, 
                                                     contextualOptionality,
                                                     affectingContexts);

        }

        @Override
        public Longitude create()
        {
            // Creates an empty Longitude with both attributes null.
            return new Longitude();
        }

       
    }
   
    
}
