/*
 * Defines a model update type that extends AirspaceStateUpdate with one attribute, a
 * SectorConfigurationArrayUpdate. A single Engine instance builds an attribute engine for that
 * field during initialise. deepEquals, validation, deep copy and delta all run this field through
 * that attribute engine after the superclass has done the inherited work. Validation and delta
 * record visited objects or pairs in the caller's context and reuse the stored result when they
 * meet them again. During delta, a class policy found under TYPE_ID can choose the comparison
 * algorithm for the field or leave the field out.
 */
package selveria.cfmu.cua.domain.env.update.as;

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

/**
 * AuaStateUpdate class.
 */
public class AuaStateUpdate
    extends AirspaceStateUpdate
{
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * TYPE ID.
     */
    public static final String TYPE_ID = "_env_update_as_AuaStateUpdate";

    /**
     *
     * Attributes enum.
     */
    public static enum Attributes
        implements Versioned
    {
        //
        // Elements
        //
        period,

        //
        // Elements
        //
        capacity,

        //
        // Elements
        //
        sectorConfigurations;

        @Override
        public boolean isSupportedBy(final NMVersion arg0) //NOPMD
        {
            // Each of the three attribute constants reports support for every NMVersion.
            return true;
        }
    }

    //
    // Attributes:
    //
    /**
     * Field sectorConfigurations.
     */
    private SectorConfigurationArrayUpdate _sectorConfigurations;

    /**
     * Engine.
     */
    public static class Engine
        extends AirspaceStateUpdate.Engine
    {
        /**
         * Engine instance.
         */
        public static final Engine instance = new Engine(AuaStateUpdate.class,
                                                         false,
                                                         false);

        /**
         * Attribute sectorConfigurations enginge.
         */
        public AttributeEngine<Attributes> _sectorConfigurations; //NOPMD

        /**
         * Creates an instance of Engine.
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            // The flags are forwarded unchanged. The sectorConfigurations engine stays null until
            // initialise runs.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass engines are set up first, so inherited attributes are ready before
            // this class adds its own.
            super.initialise();

            // This set is left empty, so no validation context is registered as affecting the
            // attribute.
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();

            // The default engine validates, copies and compares the field through
            // SectorConfigurationArrayUpdate's own engine.
            TypeEngine defaultEngine =
                new ClassTypeEngine(SectorConfigurationArrayUpdate.Engine.instance);

            // Both maps are left empty, so every context uses the default engine and the default
            // presence rule.
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();

            //
            // "sectorConfigurations" attribute.
            //
            _sectorConfigurations = new AttributeEngine<Attributes>(Attributes.sectorConfigurations,
                                                                    true,
                                                                    defaultEngine,
                                                                    contextualEngines,
                                                                    contextualOptionality,
                                                                    affectingContexts);
        }

        @Override
        public AuaStateUpdate create()
        {
            // Returns an instance whose sectorConfigurations is null until it is set.
            return new AuaStateUpdate();
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version)
    {
        // Every NMVersion is accepted.
        return true;
    }

    @Override
    public String typeId()
    {
        // This literal must equal TYPE_ID, which deltaAttributes also uses as the key for looking
        // up a policy.
        return "_env_update_as_AuaStateUpdate";
    }

    @Override
    public Object deltaId()
    {
        // Deltas are keyed by object identity.
        return this;
    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.common.em.ComplexModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // A call from AuaStateUpdate or from AirspaceStateUpdate maps to
        // "_env_update_as_AuaStateUpdate". Any other invoker class is handed to the superclass.
        if (invokerClass == AuaStateUpdate.class
            || invokerClass == AuaStateUpdate.class.getSuperclass())
        {
            return "_env_update_as_AuaStateUpdate";
        }

        return super.typeId(invokerClass);
    }

    /**
     * Setter for sectorConfigurations.
     *
     * @param value the value to set.
     */
    public void setSectorConfigurations(final SectorConfigurationArrayUpdate value)
    {
        // The reference is stored exactly as given, null included, with no copy or validation at
        // this point.
        _sectorConfigurations = value;
    }

    /**
     * Getter for sectorConfigurations.
     *
     * @return the value.
     */
    public SectorConfigurationArrayUpdate getSectorConfigurations()
    {
        // Returns the stored reference itself, so changes made through it change this object.
        return _sectorConfigurations;
    }

    @Override
    public int hashCode()
    {
        // Only inherited state feeds the hash, so two objects that differ only in
        // sectorConfigurations hash the same.
        int code = super.hashCode();

        return code;
    }

    @Override
    public AuaStateUpdate copy()
    {
        // Deep copy in a new IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        // The same instance counts as equal without any further checks. Otherwise the inherited
        // attributes must match before the field is compared.
        boolean equals = this == o; // NOPMD

        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AuaStateUpdate)
            {
                AuaStateUpdate that = (AuaStateUpdate) o;

                // The field comparison goes through the attribute engine and reuses the caller's
                // context, so nested objects share the same equality bookkeeping.
                equals =
                    Engine.instance._sectorConfigurations.deepEquals(_sectorConfigurations,
                                                                     that._sectorConfigurations,
                                                                     context);
            }
        }

        return equals; // NOPMD
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // An object already validated in this context returns its stored error, or null if it had
        // none, without running validation again.
        if (context.wasVisited(this))
        {
			error =
            (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
        	// Marking the object as visited first stops a reference cycle from starting validation
        	// of this object again.
        	context.setVisited(this);

			error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        // Superclass errors come first. They are then merged with this class's attribute errors
        // under "_env_update_as_AuaStateUpdate".
        ClassTypeValidationError error =
            super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // This class adds no element errors and no extra error map, so both are passed as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);

        return error;
    }

    
    /**
     * Starts from null and adds the sectorConfigurations result, so the list stays null when that
     * attribute reports nothing.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, 
                                                              final NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Presence and content rules for the field are checked by the attribute engine set up in
        // initialise, for the given version.
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._sectorConfigurations.validate(_sectorConfigurations, context, version));

        return errors;
    }

    /**
     * When called, creates a deep copy equivalent to this.
     *
     * @param context the context.
     * @return the copy.
     */
    @Override
    public AuaStateUpdate deepCopy(final CopyContext context)
    {
        // An empty instance is created and then filled, with inherited attributes copied before
        // sectorConfigurations.
        AuaStateUpdate copy = new AuaStateUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * When called, copies all the supported attributes of this class into the specified receiver.
     *
     * @param copy the receiver.
     * @param context the copy context.
     */
    protected void deepCopyAttributes(final AuaStateUpdate copy,
                                      final CopyContext context)
    {
        // Inherited attributes must be copied first, because this method only adds the one field
        // declared here.
        super.deepCopyAttributes(copy, context);
        // The field is deep copied through its engine with the shared context, so the copy does
        // not hold the same SectorConfigurationArrayUpdate instance.
        copy._sectorConfigurations =
            (SectorConfigurationArrayUpdate) Engine.instance._sectorConfigurations.deepCopy(_sectorConfigurations,
                                                                                            context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The (this, o) pair is the visit key, so the same object compared with different partners
        // is handled separately.
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
			delta =
            (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null partner gives a null delta with left false and right true, and no attributes
            // are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta =
                    new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // A type mismatch records only the two ids; for example, comparing this object
                // with an AreaUpdate gives "_env_update_as_AuaStateUpdate" on the left and
                // "_env_update_as_AreaUpdate" on the right.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta =
                    new StringTypeDelta();

                typeIdDelta.setLeft(typeId());

                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
				// The equal type ids are what allow o to be cast to AuaStateUpdate here.
				List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((AuaStateUpdate) o, context);

                // A null list means no differences were found, and the method then returns null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * When called, computes the the attribute deltas between this and that.
     *
     * @param that the one to compute the deltas with.
     * @param context the delta context.
     * @return the deltas.
     */
    protected List<AttributeDelta> deltaAttributes(final AuaStateUpdate that,
                                                   final DeltaContext context)
    {

    	// Inherited attribute deltas are collected first, and the sectorConfigurations delta is
    	// added to that list.
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // A policy is looked up by this class's TYPE_ID. Its presence decides which of the
        // branches below runs.
        ClassDeltaPolicy<Attributes> classPolicy =
            context.getPolicy(TYPE_ID);

        // With no policy, the field is compared using the attribute engine's default algorithm.
        if (classPolicy == null)
        {
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._sectorConfigurations.delta(_sectorConfigurations,
                                                                                that._sectorConfigurations,
                                                                                context));

        }
        else if (classPolicy.containsAttribute(Attributes.sectorConfigurations))
        {
            // When the policy lists the field, its algorithm is used. A policy that exists but
            // does not list sectorConfigurations skips this field entirely.
            TypeDeltaAlgorithm algorithm =
                classPolicy.getTypeDeltaAlgorithm(Attributes.sectorConfigurations);

            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._sectorConfigurations.delta(_sectorConfigurations,
                                                                                that._sectorConfigurations,
                                                                                algorithm,
                                                                                context));
        }

        // Returns null when neither the superclass nor this field produced a delta.
        return deltas;
    }
}
