/*
 * Models a pair that refers to one alarm and one selection criteria through an AlarmReference and
 * a SelectionCriteriaReference. Equality, validation, copying and delta computation each visit the
 * two references in a fixed order: alarm first, then selection criteria. Each reference is handled
 * by an attribute engine from the static Engine singleton. Context-free overloads create an IEM
 * context and delegate to the context-aware ones. Validation results are memoized per object and
 * delta results per object pair inside the supplied context, which stops repeated or cyclic
 * visits.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

/**
 * <p/>
 * A tuple which refers to an {@link Alarm} and a {@link SelectionCriteria} in the alarm configuration data.
 * <p/>
 */

public class SelectionCriteriaAlarmReference implements ModelClass
{

    // Fields
    private static final long serialVersionUID = 1L;

    /**
     * This id is compared with o.typeId() before attribute deltas are computed, and it is the
     * lookup key for any ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "flight_safa_SelectionCriteriaAlarmReference";

    /**
     * Compared, validated and copied through a ClassTypeEngine wrapping
     * AlarmReference.Engine.instance.
     */
    private AlarmReference _alarmReference;

    /**
     * Holds a reference and not a SelectionCriteria object; its engine wraps
     * SelectionCriteriaReference.Engine.instance.
     */
    private SelectionCriteriaReference _selectionCriteria;

    // Construction

    /**
     * The default constructor.
     */
    public SelectionCriteriaAlarmReference()
    {
    }

    // Type Identification

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The object is its own delta id, so two distinct instances with identical content still
        // have different ids.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Returns the same id whatever class is passed in.
        return typeId();
    }

    // Attribute graph modification

    /**
     * Sets the <code>SelectionCriteriaAlarmReference</code> <code>_alarmReference</code>
     *
     * @param _alarmReference The <code>AlarmReference</code> which refers to an {@link Alarm}
     */
    public void setAlarmReference(AlarmReference _alarmReference)
    {
        // Stored as given; no copy is made, unlike deepCopy, which copies through the engine.
        this._alarmReference = _alarmReference;
    }

    /**
     * @return <code>AlarmReference</code> The <code>SelectionCriteriaAlarmReference</code> <code>_alarmReference</code>
     */
    public AlarmReference getAlarmReference()
    {
        return _alarmReference;
    }

    /**
     * Sets the <code>SelectionCriteriaAlarmReference</code> <code>_selectionCriteria</code>
     *
     * @param _selectionCriteria The <code>SelectionCriteriaReference</code> which refers to a {@link SelectionCriteria}
     */
    public void setSelectionCriteria(SelectionCriteriaReference _selectionCriteria)
    {
        this._selectionCriteria = _selectionCriteria;
    }

    /**
     * @return <code>SelectionCriteriaReference</code> The <code>SelectionCriteriaAlarmReference</code> <code>_selectionCriteria</code>
     */
    public SelectionCriteriaReference getSelectionCriteria()
    {
        return _selectionCriteria;
    }

    // Object Introspection

    public int hashCode()
    {
        // A constant 0 for all instances, so two instances that deepEquals calls equal always
        // share a hash code.
        int code = 0;

        return code;
    }

    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments reach deepEquals; null or any other object gives
        // false.
        if (o instanceof ComplexModelObject)
        {

            return this.deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Version {24, 0, 0}, applied by validate(String) and validate(ValidateContext) when no
     * version is given.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Final, so subclasses change validation only through the context-taking overloads.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Starts a fresh context with the DEFAULT validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public SelectionCriteriaAlarmReference copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same instance is equal at once without asking either engine.
        boolean equals = (this == o);
        if (!equals && o instanceof SelectionCriteriaAlarmReference)
        {
            SelectionCriteriaAlarmReference that = (SelectionCriteriaAlarmReference) o;
            // The selection-criteria reference is compared only when the alarm references are
            // deep-equal, because && short-circuits.
            equals =
                    Engine.instance._alarmReference.deepEquals(_alarmReference, that._alarmReference,
                            context) &&
                            Engine.instance._selectionCriteria.deepEquals(_selectionCriteria, that._selectionCriteria, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // When this object was already visited in this context, the stored result is reused
        // instead of validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The visit is recorded before validateClass runs, so a path that leads back to this
            // object during its own validation does not start a second pass.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Always false here, because isSupportedBy returns true for every version.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Errors for the two references are collected even when a version error exists, and then
        // merged with it.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The element-error array and the keyed-error map are both null, so the result combines
        // only the version error and the attribute errors under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null and AttributeEngine.add's result is reassigned each time, so
        // alarm errors come before selection-criteria errors.
        errors = AttributeEngine.add(errors, Engine.instance._alarmReference.validate(
                _alarmReference, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._selectionCriteria.validate(
                _selectionCriteria, context, version));
        return errors;
    }

    public SelectionCriteriaAlarmReference deepCopy(CopyContext context)
    {
        // The copy starts empty and gets both references from deepCopyAttributes, sharing one
        // CopyContext.
        SelectionCriteriaAlarmReference copy = new SelectionCriteriaAlarmReference();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(SelectionCriteriaAlarmReference copy, CopyContext context)
    {
        // The casts assume each attribute engine returns a copy of the type it was built to
        // handle.
        copy._alarmReference = (AlarmReference) Engine.instance._alarmReference.deepCopy(_alarmReference, context);
        copy._selectionCriteria = (SelectionCriteriaReference) Engine.instance._selectionCriteria.deepCopy(_selectionCriteria, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The memo key pairs this object with o, so repeating the same comparison within one
        // DeltaContext returns the recorded delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // When o is null, the delta holds only a null-flag delta, left false and right true,
            // and no type id or attributes.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, the delta records the two ids, left this and right o,
                // and skips attribute comparison.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectionCriteriaAlarmReference) o, context);
                // A null attribute list means both references matched, so no delta is built and
                // null is returned.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null result is recorded as details for the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SelectionCriteriaAlarmReference that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy both references are compared with their engines' default comparison.
        // With a policy each reference is compared only if the policy contains its attribute,
        // using the algorithm the policy gives for it; for example, a policy naming only
        // alarmReference never reports a selection-criteria change.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._alarmReference.delta(
                    this._alarmReference, that._alarmReference, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._selectionCriteria.delta(
                    this._selectionCriteria, that._selectionCriteria, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.alarmReference))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alarmReference);
                deltas = AttributeEngine.add(deltas, Engine.instance._alarmReference.delta(
                        this._alarmReference, that._alarmReference, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.selectionCriteria))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectionCriteria);
                deltas = AttributeEngine.add(deltas, Engine.instance._selectionCriteria.delta(
                        this._selectionCriteria, that._selectionCriteria, algorithm, context));
            }
        }
        return deltas;
    }

    // Attributes

    /**
     * The attributes of the {@link SelectionCriteriaAlarmReference}.
     */
    public enum Attributes implements Versioned
    {
        /**
         * Each constant labels one attribute for its AttributeEngine and is the key checked with
         * containsAttribute in deltaAttributes.
         */
        alarmReference,
        selectionCriteria;

        // user type methods

        /**
         * We always say that we're supported.
         *
         * @param version the {@link NMVersion} for which to check support
         * @return always <code>true</code>
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Both constants report support for any version.
            return true;
        }
    }

    // Version Support

    /**
     * Indicates whether the class is currently supported for the given
     * {@link NMVersion}.
     *
     * @param version the {@link NMVersion} for which to check support
     * @return <code>true</code>
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Returning true for every version means validateClass never builds an unsupported-version
        // error.
        return true;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * The shared engine; every deepEquals, validation, copy and delta call in this class goes
         * through its two attribute engines.
         */
        public static final Engine instance = new Engine(SelectionCriteriaAlarmReference.class, false, false);

        public AttributeEngine<Attributes> _alarmReference;
        public AttributeEngine<Attributes> _selectionCriteria;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw Class cast lets the wildcard Class<?> argument match the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // The affectingContexts set is shared by both attribute engines, while the contextual
            // maps are created fresh for each attribute and left empty.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

            defaultEngine = new ClassTypeEngine(AlarmReference.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Built with false as its second argument, as is _selectionCriteria.
            _alarmReference = new AttributeEngine<Attributes>(Attributes.alarmReference, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(SelectionCriteriaReference.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _selectionCriteria = new AttributeEngine<Attributes>(Attributes.selectionCriteria, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public SelectionCriteriaAlarmReference create()
        {
            // A new instance with both references null.
            return new SelectionCriteriaAlarmReference();
        }
    }

}
