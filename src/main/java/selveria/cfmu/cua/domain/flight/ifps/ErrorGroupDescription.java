/*
 * Holds one IFPS error group: an integer group number that may be unset, tracked by a separate
 * null flag, and a free-text group text. Equality, validation, deep copy and delta all hand the
 * per-attribute work to the attribute engines held by the static Engine singleton, then combine
 * the results. Validation and delta record each object or object pair in the context's visited
 * map, so a repeated visit returns the stored result instead of recomputing it. The short
 * overloads fill in the IEM exchange model type and CURRENT_VERSION before delegating to the full
 * forms.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ErrorGroupDescription implements ModelClass {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_flight_ifps_ErrorGroupDescription";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Meaningful only while _groupNumberNull is false; a new instance starts with the flag set, so
     * the number is unset.
     */
    private int _groupNumber;

    private boolean _groupNumberNull = true;

    /**
     * Storing a value also clears the null flag, so a later getGroupNumber returns it.
     */
    public void setGroupNumber(int _groupNumber) {
        this._groupNumber = _groupNumber;
        this._groupNumberNull = false;
    }

    /**
     * Throws on a fresh instance or after setGroupNumberNull, so callers should check
     * isGroupNumberNull first.
     */
    public int getGroupNumber() {
        if (_groupNumberNull) {
            throw new UndefinedPrimitiveFieldException("groupNumber");
        }
        return _groupNumber;
    }

    /**
     * Only raises the flag; the old int stays in the field but is hidden behind the exception in
     * getGroupNumber.
     */
    public void setGroupNumberNull() {
        _groupNumberNull = true;
    }

    public boolean isGroupNumberNull() {
        return _groupNumberNull;
    }

    private String _groupText;

    public void setGroupText(String _groupText) {
        this._groupText = _groupText;
    }

    public String getGroupText() {
        return _groupText;
    }

    /**
     * Returns 0 for every instance, which keeps it consistent with the field-based equals whatever
     * the attribute values are.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Any object that is not a ComplexModelObject is unequal; others go through deepEquals with a
     * fresh IEM context.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    } 


    /**
     * Version 24.0.0, used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
          
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
         return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ErrorGroupDescription copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; otherwise only another ErrorGroupDescription can match,
     * and the number is compared together with both null flags.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && (o instanceof ErrorGroupDescription)) {
            ErrorGroupDescription that = (ErrorGroupDescription) o;
            equals
                = Engine.instance._groupNumber.deepEquals(this._groupNumber, this._groupNumberNull, that._groupNumber, that._groupNumberNull, context)
                 && Engine.instance._groupText.deepEquals(this._groupText, that._groupText, context);
        }
        return equals;
    }


    /**
     * Marks the object visited before validating it, so a re-entrant visit during validateClass
     * reads the stored details instead of recursing; the result is stored afterwards.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
             context.setVisited(this);
             error = validateClass(context, version);
             context.setVisitedDetails(this, error);
         }
         return error;
     }

    /**
     * isSupportedBy always returns true here, so the unsupported-version error is never created
     * and the result comes only from the attribute errors.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level errors or keyed validation errors exist for this class, so both are
        // passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // AttributeEngine.add accumulates into the list, starting from null, so each attribute's
        // result is added in turn.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._groupNumber.validate(_groupNumber, _groupNumberNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._groupText.validate(_groupText, context, version));
        return errors;
    }

    @Override
    public ErrorGroupDescription deepCopy(CopyContext context) {
        ErrorGroupDescription copy = new ErrorGroupDescription();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ErrorGroupDescription copy, CopyContext context) {
        // The int and its null flag are copied together so the copy keeps the same set or unset
        // state.
        copy._groupNumber = _groupNumber;
        copy._groupNumberNull  = _groupNumberNull;
        // Only the text goes through its attribute engine's deepCopy with the shared context.
        copy._groupText = (String) Engine.instance._groupText.deepCopy(this._groupText, context);
    }

    /**
     * Three outcomes: a null other gives a null delta (left FALSE, right TRUE); a different typeId
     * gives a typeId delta; the same type gives attribute deltas. A null return means no attribute
     * differed, and such a result is never stored as visited details.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The typeId check above is what allows this cast.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorGroupDescription)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is converted to an array because the delta stores attribute deltas
                    // as an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID both attributes are compared; with one, only the attributes it
     * lists are compared, each with that policy's algorithm. An unset number becomes a null
     * Integer, so an unset number against 5 is compared as (null, 5).
     */
    protected List<AttributeDelta> deltaAttributes(ErrorGroupDescription that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._groupNumber.delta((this._groupNumberNull ? null : (Integer)this._groupNumber), (that._groupNumberNull ? null : (Integer)that._groupNumber), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._groupText.delta(this._groupText, that._groupText, context));
        } else {
            if (classPolicy.containsAttribute(ErrorGroupDescription.Attributes.groupNumber)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ErrorGroupDescription.Attributes.groupNumber);
                deltas = AttributeEngine.add(deltas, Engine.instance._groupNumber.delta((this._groupNumberNull ? null : (Integer)this._groupNumber), (that._groupNumberNull ? null : (Integer)that._groupNumber), algorithm, context));
            }
            if (classPolicy.containsAttribute(ErrorGroupDescription.Attributes.groupText)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ErrorGroupDescription.Attributes.groupText);
                deltas = AttributeEngine.add(deltas, Engine.instance._groupText.delta(this._groupText, that._groupText, algorithm, context));
            }
        }
        return deltas;
    }




    /**
     * Keys naming each attribute for delta policies and attribute engines; every key is supported
     * in every version.
     */
    public static enum Attributes implements Versioned {
        groupNumber,
        groupText;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Shared per-class metadata: the static instance holds the attribute engines that the instance
     * methods above reach through Engine.instance.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(ErrorGroupDescription.class, false, false);

        public AttributeEngine<Attributes> _groupNumber;
        public AttributeEngine<Attributes> _groupText;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Both attributes share one affectingContexts set and get empty contextual maps, so only
         * their default engines are configured here: an int engine for the number and an IEM
         * string engine for the text.
         */
        @Override
        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _groupNumber = new AttributeEngine<Attributes>(Attributes.groupNumber, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _groupText = new AttributeEngine<Attributes>(Attributes.groupText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
          }

        @Override
        public ErrorGroupDescription create() {
            return new ErrorGroupDescription();
        }
    }

}
