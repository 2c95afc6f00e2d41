/*
 * Holds an error report made of a message, an array of ErrorProperty entries and a string path,
 * and lets it be validated, deep-copied, compared deeply and diffed against another model object.
 * Each of these operations goes through the shared Engine.instance, whose three attribute engines
 * handle message, properties and fullPath in that fixed order. Validation and delta both record
 * visited objects in their context before recursing, so cyclic graphs stop and repeat visits reuse
 * the stored details. The short overloads build an IEM context and, where a version is needed, use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import java.util.Set;

/**
 * A model class whose three attributes each map to a field, an Attributes constant and an
 * attribute engine in the nested Engine.
 */
public class ErrorModel implements ModelClass {

    private static final long serialVersionUID = 1L;

    /** Model type unique identifier. */
    public static final String TYPE_ID = "_env_common_ErrorModel";

    @Override
    public String typeId() {
        return TYPE_ID;
    }


    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity, so delta matching is by reference rather
        // than by attribute values.
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // The invoking class is ignored; every caller gets the same TYPE_ID.
        return typeId();
    }

    private String _message;

    private ErrorProperty[] _properties;

    private String[] _fullPath;

    public ErrorModel() {
    }


    /**
     *
     * @param _message String
     */
    public void setMessage(final String _message) {
        // Stored as given without checks; a null message is still flagged by validation, because
        // its attribute engine is built as required.
        this._message = _message;
    }

    /**
     *
     * @return String
     */
    public String getMessage() {
        return _message;
    }

    /**
     *
     * @param _properties ErrorProperty[]
     */
    public void setProperties(final ErrorProperty[] _properties) {
        // The array reference is kept as is, so later changes the caller makes to the array show
        // up in this model; use copy() for an independent instance.
        this._properties = _properties;
    }

    /**
     *
     * @return ErrorProperty[]
     */
    public ErrorProperty[] getProperties() {
        return _properties;
    }

    /**
     *
     * @param _fullPath String[]
     */
    public void setFullPath(final String[] _fullPath) {
        // Same as properties: the caller's array is kept by reference, not cloned.
        this._fullPath = _fullPath;
    }

    /**
     *
     * @return String[]
     */
    public String[] getFullPath() {
        return _fullPath;
    }

    /**
     * The constants are the keys used by the attribute engines and by ClassDeltaPolicy lookups in
     * deltaAttributes, so they must match the three fields.
     */
    public enum Attributes implements Versioned {

        message 
        ,properties 
        ,fullPath 
 
        ;
        @Override
        public boolean isSupportedBy(final NMVersion version) {
                // Every attribute is accepted for any version, so no attribute is dropped by
                // version checks.
                return true;
        }

    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Always true, so the unsupported-version branch in validateClass does not run for this
        // class unless a subclass overrides it.
        return true;
    }

    @Override
    public int hashCode() {
        // Always 0; this is consistent with equals, which compares attribute values deeply,
        // because equal objects then always share a hash code.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only ComplexModelObject arguments are compared, and deepEquals then needs either the
        // same reference or an ErrorModel; any other object gives false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Default version for the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});


    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a fresh IEM context with the default validation context, so no visited
        // state carries over from earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // A new DeltaContext per call means no policy is set, so deltaAttributes compares all
        // three attributes.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ErrorModel copy() {
        // Uses a fresh copy context, so each call yields a copy graph independent of earlier
        // copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares two ErrorModel instances for deep equality.
     *
     * @param o The other ErrorModel to compare deeply with this instance.
     *
     * @param context Context in which the compare should take place.
     *
     * @return boolean specifying whether the parameter object is deeply equal to this instance.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // Test for quick identity first.
        boolean equals = this == o;

        // Short-circuits: once one attribute differs, the later attribute engines are not called.
        if (!equals && o instanceof ErrorModel) {
            final ErrorModel that = (ErrorModel) o;
            // Attributes are compared through their engines rather than equals, so the
            // ErrorProperty elements inside properties are compared deeply too.
            equals = Engine.instance._message.deepEquals(_message, that._message, context)
                && Engine.instance._properties.deepEquals(_properties, that._properties, context)
                && Engine.instance._fullPath.deepEquals(_fullPath, that._fullPath, context);


        }

        return equals;
    }

// Validation methods.
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit returns the stored result instead of validating again, which ends
        // recursion through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a cycle that leads back here hits the
            // branch above rather than recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Builds the class-level error by combining a possible version error with the attribute
     * errors, then hands both to ClassTypeEngine.add with no element or named errors.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class defines no element-level or named validation errors, so both slots are passed
        // as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Each attribute engine checks its own value, including the required presence set in
     * Engine.initialise, and AttributeEngine.add folds each result into the list that starts as
     * null.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._message.validate(_message, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._properties.validate(_properties, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fullPath.validate(_fullPath, context, version));

        return errors;
    }





// Deep copy methods.
    @Override
    public ErrorModel deepCopy(final CopyContext context) {
        // The copy starts empty from the no-argument constructor and is filled field by field.
        final ErrorModel copy = new ErrorModel();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final ErrorModel copy, final CopyContext context) {
          // Each engine copies its value through the shared context and the result is cast back to
          // the field type; properties elements are copied through ErrorProperty's engine.
          copy._message = (String) Engine.instance._message.deepCopy(_message, context);
          copy._properties = (ErrorProperty[]) Engine.instance._properties.deepCopy(_properties, context);
          copy._fullPath = (String[]) Engine.instance._fullPath.deepCopy(_fullPath, context);
    }






// Delta calculation methods.
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair (this, o) keys the visited map, so the same two objects are diffed only once
        // per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side yields a delta whose null flag goes from FALSE (this exists) to
            // TRUE (other is null), with no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast depends on a matching typeId meaning the other object is an ErrorModel.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorModel) o, context);
                // A null list means no attribute differed, and delta then stays null to report
                // that there is no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
          }

          // Only a non-null delta is stored as the pair's details.
          if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
          }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final ErrorModel that, final DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID limits which attributes are diffed and which algorithm
        // each one uses.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // With no policy, all three attributes are diffed with their engines' default algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(_message, that._message, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._properties.delta(_properties, that._properties, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fullPath.delta(_fullPath, that._fullPath, context));
        } else {
            // With a policy, only the attributes it lists are compared; for example, a policy
            // listing only message ignores any change in properties or fullPath.
            if (classPolicy.containsAttribute(Attributes.message)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.message);
                deltas = AttributeEngine.add(deltas, Engine.instance._message.delta(_message, that._message, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.properties)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.properties);
                deltas = AttributeEngine.add(deltas, Engine.instance._properties.delta(_properties, that._properties, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.fullPath)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fullPath);
                deltas = AttributeEngine.add(deltas, Engine.instance._fullPath.delta(_fullPath, that._fullPath, algorithm, context));
            }

        }

        return deltas;
    }





    /**
     * Engine instance for model class ErrorModel.
     */
    public static class Engine extends ClassEngine {

        /** Single engine object for model class ErrorModel. */
        public static final Engine instance = new Engine(ErrorModel.class, false, false);

        /**
         * Attribute engine for the modeled message attribute.
         * The engine is defined as follows:
         * <p>
         * <table border="1">
         * <tr><td>Type:</td><td>String</td></tr>
         * <tr><td>Engine Type:</td><td>StringTypeEngine</td></tr>
         * <tr><td>Required:</td><td>true</td></tr>
         * <tr><td>Optional Context:</td><td>N/A</td></tr>
         * <tr><td>Required Context:</td><td>N/A</td></tr>
         * </table>
         */
        public AttributeEngine<Attributes> _message;

        /**
         * Attribute engine for the modeled properties attribute.
         * The engine is defined as follows:
         * <p>
         * <table border="1">
         * <tr><td>Type:</td><td>array of ErrorProperty</td></tr>
         * <tr><td>Engine Type:</td><td>ArrayTypeEngine</td></tr>
         * <tr><td>Required:</td><td>true</td></tr>
         * <tr><td>Optional Context:</td><td>N/A</td></tr>
         * <tr><td>Required Context:</td><td>N/A</td></tr>
         * </table>
         */
        public AttributeEngine<Attributes> _properties;

        /**
         * Attribute engine for the modeled fullPath attribute.
         * The engine is defined as follows:
         * <p>
         * <table border="1">
         * <tr><td>Type:</td><td>array of String</td></tr>
         * <tr><td>Engine Type:</td><td>ArrayTypeEngine</td></tr>
         * <tr><td>Required:</td><td>true</td></tr>
         * <tr><td>Optional Context:</td><td>N/A</td></tr>
         * <tr><td>Required Context:</td><td>N/A</td></tr>
         * </table>
         */
        public AttributeEngine<Attributes> _fullPath;

        /**
         * Constructor for the Engine for ErrorModel.
         * @param type      Class of the ErrorModel.
         * @param isAbstract true iff ErrorModel is an abstract type.
         * @param isFinal   true iff the ErrorModel is final.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // Passes the class and its abstract and final flags on to ClassEngine.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialise the attribute engines.
         */
        @Override
        protected void initialise() {
            // The superclass is initialised first, and then the three attribute engines are
            // created.
            super.initialise();


            // Create the set of affecting contexts for attributes.
            final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = null;


            // Initialise _message.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                        null, null, false, false, null, null);
            // Empty maps mean the default engine and required presence hold in every validation
            // context.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The true argument marks message as required, matching the table in the field
            // comment.
            _message = new AttributeEngine<Attributes>(Attributes.message,
                        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Initialise _properties.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                new ClassTypeEngine(ErrorProperty.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _properties = new AttributeEngine<Attributes>(Attributes.properties,
                        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Initialise _fullPath.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                new StringTypeEngine(ExchangeModelType.IEM,
                                        null, null, false, false, null, null));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _fullPath = new AttributeEngine<Attributes>(Attributes.fullPath,
                        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Create an instance of the model class ErrorModel.
         * @return a newly initialised instance of ErrorModel.
         */
        @Override
        public ErrorModel create() {
            // Returns an empty instance whose three attributes are all null, so it fails
            // validation until message, properties and fullPath are set.
            return new ErrorModel();
        }
    }


}
