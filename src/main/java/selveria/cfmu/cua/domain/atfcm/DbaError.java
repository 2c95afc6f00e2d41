package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contains specific error information including
 * error {@link #_code}, {@link #_position}, and {@link #_description}.
 */
public class DbaError extends Reply {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the type identifier of this class.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Identifier used when computing deltas.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        if (invokerClass == DbaError.class || invokerClass == DbaError.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public static final String TYPE_ID = "_atfcm_DbaError";

    /**
     * Default constructor (should only be used by factories)
     */
    public DbaError() {
        super();
    }

    public enum Attributes implements Versioned {
        /**
         * These names are the keys a ClassDeltaPolicy is asked about in deltaAttributes. Every one
         * is supported by every NMVersion.
         */
        timeStamp, error, code, position, description;
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Mandatory field containing the error code of a {@link DbaError}
     */
    private ErrorCode _code;

    /**
     * Set a not-null value to mandatory attribute code.
     * @param anErrorCode
     */
    public void setCode(final ErrorCode anErrorCode) {
        // Null is accepted here. A missing code only surfaces when validate runs the code
        // attribute engine.
        _code = anErrorCode;
    }

    /**
     * Returns the value of the mandatory code.
     * @return the value of the mandatory code.
     */
    public ErrorCode getCode() {
        return _code;
    }

    /**
     * Optional position of the erroneous value in the message
     */
    private int _position;

    /**
     * NULL indication for primitive attribute.
     * Initially set to <code>true</code>.
     */
    private boolean _positionNull = true;

    /**
     * Set a not-null value to optional attribute position.
     * @param anInt
     */
    public void setPosition(final int anInt) {
        // Setting a value also clears the null flag. Because the flag marks presence, 0 is a valid
        // set position.
        _position = anInt;
        _positionNull = false;
    }

    /**
     * Returns the value of the optional position if it is defined,
     * otherwise an <code>UndefinedPrimitiveFieldException</code> is thrown.
     * @return the value of the optional position.
     * @throws UndefinedPrimitiveFieldException if the attribute has not been set.
     */
    public int getPosition() {
        // An unset position throws rather than returning the leftover int. Callers should test
        // isPositionNull first.
        if (_positionNull) {
            throw new UndefinedPrimitiveFieldException("position");
        } else {
            return _position;
        }
    }

    /**
     * Sets the optional position to null.
     */
    public void setPositionNull() {
        // Only the flag is reset and the old int stays in the field. Every reader in this class
        // checks the flag alongside the value.
        _positionNull = true;
    }

    /**
     * Returns <code>true</code> if the optional position is not defined,
     * otherwise <code>false</code>.
     * @return <code>true</code> if the optional position is not defined.
     */
    public boolean isPositionNull() {
        return _positionNull;
    }

    /**
     * Additional description of the error.
     */
    private String _description;

    /**
     * Set a value to optional attribute description.
     * @param aString
     */
    public void setDescription(final String aString) {
        // Null is accepted, because description is optional.
        _description = aString;
    }

    /**
     * Returns the value of the optional description.
     * @return the value of the optional description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Return class properties Hash Codes.
     */
    @Override
    public int hashCode() {
        // code, position and description are not mixed in, so the hash is whatever Reply computes.
        int code = super.hashCode();
        return code;
    }


    /**
     * Creates a field-deep disassociated copy of this object
     */
    public DbaError copy() {
        // Each call starts a fresh IEM copy context, so nothing is shared with earlier copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares all of the contents of this object against another object.
     * If all of the contents are the same, these objects are equal
     */
    public boolean deepEquals(final ComplexModelObject inObj, final EqualsContext context) {
        boolean equals = this == inObj;

        // Inherited attributes are compared first, and the instanceof check guards the cast. The
        // same instance is equal without any comparison.
        if (!equals && super.deepEquals(inObj, context) && inObj instanceof DbaError) {
            DbaError that = (DbaError) inObj;
            equals = Engine.instance._code.deepEquals(this._code, that._code, context);
            // && stops at the first attribute that differs. Because position is primitive, its
            // null flag travels next to the value for each side.
            equals = equals && Engine.instance._position.deepEquals(this._position, this._positionNull, that._position, that._positionNull, context);
            equals = equals && Engine.instance._description.deepEquals(this._description, that._description, context);

        }
        return equals;
    }


    /**
     * Validates the object against the schema
     * @param context used to avoid problems with cropping contained objects
     * @param version is expected NMVersion of the ATFM node, that the constructed message should be compliant with
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // A result is recorded per object, so shared or cyclic references are validated once.
        // Marking the object as visited before validating stops a cycle from recursing back into
        // it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or extra errors, only attribute errors.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._code.validate(_code, context, version));
        // The null flag is passed with the int, because 0 alone cannot show whether a position was
        // set.
        errors = AttributeEngine.add(errors, Engine.instance._position.validate(_position, _positionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));

        return errors;
    }

    /**
     * Creates a field-deep clone of this object.
     */
    @Override
    public DbaError deepCopy(final CopyContext context) {

        // The new instance is filled through deepCopyAttributes, so inherited attributes are
        // copied by the superclass first.
        DbaError copy = new DbaError();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DbaError copy, final CopyContext context) {

        super.deepCopyAttributes(copy, context);
        copy._code = (ErrorCode) Engine.instance._code.deepCopy(_code, context);
        // The primitive is copied directly, without its engine. Its flag is copied too, so an
        // unset position stays unset in the copy even though the leftover int is carried over.
        copy._position = _position;
        copy._positionNull = _positionNull;
        copy._description = (String) Engine.instance._description.deepCopy(_description, context);
    }

    public ClassTypeDelta delta(final ModelObject inObj, final DeltaContext context) {

        ClassTypeDelta delta = null;

        // Visits are keyed by the pair of objects, so the same comparison is not repeated and
        // cycles stop.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, inObj);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // The other side is null. The delta records only that this side is present (left
            // false) and the other is null (right true).
            if (inObj == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(inObj.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(inObj.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaError) inObj, context);
                // A null list means no attribute differs. The delta stays null in that case, which
                // means no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored only when a difference was found.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(final DbaError that, final DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // Policies are looked up by TYPE_ID. With no policy, all three attributes are compared
        // with the default algorithm. With a policy, only the attributes it lists are compared.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._code.delta(this._code, that._code, context));
            // Position is boxed, with an unset side becoming null. For example, unset against 5 is
            // compared as null against 5 rather than a leftover int against 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(this._positionNull ? null : Integer.valueOf(this._position), that._positionNull ? null : Integer.valueOf(that._position), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.code)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.code);
                deltas = AttributeEngine.add(deltas, Engine.instance._code.delta(this._code, that._code, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.position)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(this._positionNull ? null : Integer.valueOf(this._position), that._positionNull ? null : Integer.valueOf(that._position), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Engine for processing the class type <code>DbaError</code>.
     */
    public static class Engine extends Reply.Engine {

        /**
         * Singleton instance of the engine for class <code>DbaError</code>.
         */
        public static final Engine instance = new Engine(DbaError.class, false, false);

        /**
         * Mandatory Attribute engine for class type <code>DbaError</code>.
         */
        public AttributeEngine<Attributes> _code;

        /**
         * Optional Attribute engine for class type <code>DbaError</code>.
         */
        public AttributeEngine<Attributes> _position;

        /**
         * Optional Attribute engine for class type <code>DbaError</code>.
         */
        public AttributeEngine<Attributes> _description;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine for this class type.
         */
        protected void initialise() {
            super.initialise();

            Set<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            affectingContexts = new HashSet<ValidationContext>();

            // Code is an ErrorCode enum attribute. Its false flag matches code being mandatory.
            defaultEngine = new EnumTypeEngine(ErrorCode.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _code = new AttributeEngine<Attributes>(Attributes.code, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Position and description go through their typedef engines. The true flag marks both
            // as optional. Empty maps mean no context changes their engine or presence.
            defaultEngine = new TypedefTypeEngine(ErrorPositionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _position = new AttributeEngine<Attributes>(Attributes.position, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(DescriptionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance of the defining class type.
         */
        public DbaError create() {
            // Factories obtain new instances through this method.
            return new DbaError();
        }
    }

}
