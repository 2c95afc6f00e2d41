package selveria.cfmu.cua.domain.map;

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
 * A query about a reference location. It contains the pattern of the
 * aerodrome(s) of interest.
 */
public class EnvReferenceLocationQuery
     extends selveria.cfmu.cua.domain.map.Query
{
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** The type identifier */
    public static final String TYPE_ID = "_map_EnvReferenceLocationQuery";

    /**
     * This enumeration is used as a facility for handling polymorphism
     */
    public static enum Discriminator
    {
        /**
         * Each constant name must equal a type identifier exactly, because discriminator() looks
         * it up by name with Discriminator.valueOf.
         */
        _map_EnvReferenceLocationQuery,
        _map_RSQuery,
        _map_ADQuery,
        _map_ASQuery,
        _map_TVQuery,
        _map_ABQuery,
        _map_RTQuery,
        _map_PTQuery,
        _map_OTSRTQuery,
        _map_AZQuery
    }

    /**
     * Convenience method which determines the discriminator for a given
     * instance.
     *
     * @param object  the instance
     *
     * @return        the discriminator corresponding to the instance
     */
    public static Discriminator discriminator(EnvReferenceLocationQuery object) {
        // valueOf throws IllegalArgumentException when the reported type id has no matching
        // constant, and a null object fails with a NullPointerException.
        return Discriminator.valueOf(object.typeId(EnvReferenceLocationQuery.class));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        return EnvReferenceLocationQuery.TYPE_ID;
    }

    /**
     * Returns the delta identifier for this instance
     *
     * @return the delta identifier for this instance
     */
    @Override
    public Object deltaId() { return this; }


    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // When asked on behalf of this class or its direct superclass, this type's own id is
        // returned. Any other invoker class gets the superclass's answer, so each level of the
        // hierarchy sees the id it expects.
        return invokerClass != EnvReferenceLocationQuery.class && invokerClass != EnvReferenceLocationQuery.class.getSuperclass() ? super.typeId(invokerClass) : EnvReferenceLocationQuery.TYPE_ID;
    }


    /**
     * The pattern to be used to find the aerodrome(s) of interest for the
     * reference location.
     *
     * <p>This attribute is mandatory.
     */
    private String _bidPattern;

    /**
     * Sets the '<em><b>bidPattern</b></em>' attribute<br>
     * Updates the attribute value.
     *
     * @param value the new value for the '<em><b>bidPattern</b></em>' attribute
     */
    public void setBidPattern(final String value) {
        _bidPattern = value;
    }

    /**
     * Gets the '<em><b>bidPattern</b></em>' attribute.<br>
     * The pattern to be used to find the aerodrome(s) of interest for the
     * reference location.
     *
     * @return the '<em><b>bidPattern</b></em>' attribute value<br>
     * <em>Note</em>: the value returned from this method is not guaranteed to be deep-copied.
     */
    public String getBidPattern() {
        return _bidPattern;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The hash comes only from the superclass, so _bidPattern is left out. Objects differing
        // only in the pattern collide, which equality allows, since the hash uses fewer fields
        // than deepEquals compares.
        int code = super.hashCode();

        return code;
    }


    /**
     * Returns a deep copy of this instance.<br>
     *
     * @return the copy of this instance
     */
    @Override
    public EnvReferenceLocationQuery copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }


    /**
     * Compares the specified object with this instance for deep equality.
     *
     * @param obj      instance to be compared with this instance for equality
     * @param context  equality context
     *
     * @return <code>true</code> if the specified object is deeply equal to this instance as defined by the 
     *                           deepEquals methods of the object's attributes, <code>false</code> otherwise
     */
    @Override
    public boolean deepEquals(final ComplexModelObject obj, EqualsContext context) {
        boolean equals = (this == obj);

        // The superclass attributes must match before the cast. The instanceof test keeps the cast
        // from failing on another Query subtype.
        if (!equals && super.deepEquals(obj, context) && obj instanceof EnvReferenceLocationQuery) {
            EnvReferenceLocationQuery that = (EnvReferenceLocationQuery)obj;
            equals = Engine.instance._bidPattern.deepEquals(_bidPattern, that._bidPattern, context);
        }

        return equals;
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Results are cached per instance, so a shared or cyclic object graph is validated once
        // and recursion ends.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validating, so a cycle leading back here reads
            // the cached details. Those may still be null at that point.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, so a later visit does not validate again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }



    /**
     * Validates this class, including the validation of its superclass.
     *
     * @param  context  is used to collect the validation errors and to control the severity of the class's attribute validation errors
     * @param  version  the version with which to validate this class
     *
     * @return the validation errors on this instance
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors are collected first and then merged with this class's attribute errors
        // under this type's id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Validates this instance's attributes. This is a support function used in combination with function #validateClass().
     *
     * @param  context  is used to collect the validation errors and to control the severity of the class's attribute validation errors 
     * @param  version  the version with which to validate this class
     *
     * @return the instance's validation errors or null in case the attributes are valid
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Whether a missing pattern counts as an error is decided by the attribute engine built in
        // Engine.initialise.
        errors = AttributeEngine.add(errors, Engine.instance._bidPattern.validate(_bidPattern, context, version));

        return errors;
    }
    
    /**
     * Returns a deep copy of this instance.<br>
     * If overriding, the subclass needs to call {@link
     * #deepCopyAttributes(EnvReferenceLocationQuery, CopyContext)} to deep copy its superclass.
     *
     * @param  context  the copy context to use
     *
     * @return the copy of this instance
     */
    @Override
    public EnvReferenceLocationQuery deepCopy(final CopyContext context) {
        // This always builds an EnvReferenceLocationQuery. A subclass that does not override
        // deepCopy would get a copy of the wrong type.
        EnvReferenceLocationQuery copy = new EnvReferenceLocationQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }


    /**
     * Deep copies this instance's attributes.<br>
     * The super class implementation is invoked first.
     *
     * @param  copy     the copy to be populated
     * @param  context  the copy context to use
     */
    protected void deepCopyAttributes(final EnvReferenceLocationQuery copy, final CopyContext context) {
        // Inherited attributes are copied first, then this class's own attribute.
        super.deepCopyAttributes(copy, context);
        copy._bidPattern = (String) Engine.instance._bidPattern.deepCopy(_bidPattern, context);
    }


    /**
     * Computes the difference between this instance and the object passed as parameter
     *
     * @param  that     the object this instance is compared to
     * @param  context  the context to use
     *
     * @return the difference between this instance and the passed in object or <code>null</code> if the objects are identical
     */
    @Override
    public ClassTypeDelta delta(final ModelObject that, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visited key is the (this, that) pair, so comparing the same two objects again reuses
        // the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, that);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before its attributes are compared, so cyclic references
            // terminate.
            context.setVisited(identityPair);

            // A null counterpart gives a delta that records only nullness: left false (this is not
            // null) and right true.
            if (that == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId())) {
                // The type identifiers mismatch

                delta = new ClassTypeDelta();
                // When the types differ, only the two type ids are recorded and the attributes are
                // not compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Equal type ids are taken to mean the cast holds.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EnvReferenceLocationQuery) that, context);

                if (attributeDeltaList != null) {
                    // There was at least one delta

                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // The array is sized exactly, so toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only real differences are cached. A revisit of an identical pair finds no details
            // and yields null, meaning no difference.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * Computes the difference between this instance's attribute(s) and the given object passed as parameter.<br>
     * The super class implementation is invoked first.
     *
     * @param  that     the object to be compared to the instance
     * @param  context  the context to use
     *
     * @return a list of the differences between the attributes of this instance and the given object passed to this instance or <code>null</code>
     *         if the object's attributes were found identical
     */
    protected List<AttributeDelta> deltaAttributes(final EnvReferenceLocationQuery that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(EnvReferenceLocationQuery.TYPE_ID);

        // With no policy, every attribute is compared. With a policy, only the attributes it lists
        // are compared, so bidPattern is skipped when absent.
        if (classPolicy == null) {
            // No class policy: deltas assessed using the default algorithms

            deltas = AttributeEngine.add(deltas, Engine.instance._bidPattern.delta(_bidPattern, that._bidPattern, context));
        }
        else if (classPolicy.containsAttribute(Attributes.bidPattern)) {
            // The policy's own algorithm for this attribute replaces the default comparison.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bidPattern);
            deltas = AttributeEngine.add(deltas, Engine.instance._bidPattern.delta(_bidPattern, that._bidPattern, algorithm, context));
        }

        return deltas;
    }



    /**
     * Contains all the attributes of the class
     */
    public static enum Attributes
        implements Versioned
    {
        /**
         * The enum also lists labelled and legend, but this class only handles bidPattern.
         */
        labelled,
        legend,
        bidPattern;

        /**
         * Indicates whether this enum constant is supported by the specified version.
         *
         * @return <code>true</code> if the enum constant is supported, <code>false</code> otherwise
         */
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is accepted for every version.
            return true;
        }
    }


    /**
     * Tests if the type is supported by a given version
     * 
     * @param version
     * @return <code>true</code> if the version can be processed, <code>false</code> otherwise
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Always true, so this type never reports an unsupported version.
        return true;
    }


    public static class Engine
         extends selveria.cfmu.cua.domain.map.Query.Engine
    {
        /**
         * Singleton instance
         */
        public  static final EnvReferenceLocationQuery.Engine instance = new EnvReferenceLocationQuery.Engine(EnvReferenceLocationQuery.class, false, false);

        /**
         * The bidPattern attribute engine
         */
        public AttributeEngine<EnvReferenceLocationQuery.Attributes> _bidPattern;

        /**
         * Constructor
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // Inherited attribute engines are set up before this class adds its own.
            super.initialise();

            // The validation contexts affecting the attribute
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();


            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            // The true flag matches the attribute being mandatory. The empty maps mean the default
            // string engine applies in every validation context.
            _bidPattern = new AttributeEngine<EnvReferenceLocationQuery.Attributes>(EnvReferenceLocationQuery.Attributes.bidPattern, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }


        @Override
        public EnvReferenceLocationQuery create() {
            // Unlike the abstract base engines, this one can build a concrete instance.
            return new EnvReferenceLocationQuery();
        }
    }

}
