package selveria.cfmu.aixm51.iem;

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

/**
 * Model class holding a single 'note' string, checked by the note attribute engine in Engine.
 */
public class LinguisticNote
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /** The XML type identifier */
    public static final String TYPE_ID = "aixm51_LinguisticNote";
    /** The 'note' */
    private String _note;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the context identifier used to index this object in the
     * context, which is the 'this' reference.
     *
     * @return The context identifier used to index this object.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        return TYPE_ID;
    }

    public void setNote(String _note)
    {
        this._note = _note;
    }

    public String getNote()
    {
        return _note;
    }

    /** @see ComplexModelObject */
    public int hashCode()
    {
        // A constant 0 keeps hashCode consistent with the deepEquals-based equals, whatever the
        // note holds.
        int code = 0;

        return code;
    }

    /** @see ComplexModelObject */
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject instances can be equal, and each call compares in a fresh IEM
        // context.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));

        return false;
    }

    /**
     * Default version for the overloads that are called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** @see ComplexModelObject */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /** @see ComplexModelObject */
    public final ClassTypeValidationError validate(
        String role,
        NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /** @see ComplexModelObject */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /** @see ComplexModelObject */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /** @see ComplexModelObject */
    public LinguisticNote copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext) */
    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // By default assume they are the same.
        boolean equals = (this == o);

        if (!equals) {
            // Check class type.
            equals = (o instanceof LinguisticNote);
            if (equals) {
                LinguisticNote that = (LinguisticNote)o;
                // The note is compared through its attribute engine within the given context, not
                // with String.equals.
                equals = Engine.instance._note.deepEquals(this._note, that._note, context);
            }
        }

        return equals;
    }

    /** @see selveria.cfmu.common.em.engine.ModelEngine#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion) */
    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Check the state of this element, and return if visited
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Setting the state at the start allows us to break circular recursion
            context.setVisited(this);

            // setVisited runs before this call, so a cycle back to this object hits the visited
            // branch and does not recurse.
            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates all the attributes of this <tt>LinguisticNote</tt>
     * against the specified validation context and returns the resulting
     * error structure.
     *
     * @param context The validation context in which to validate.
     * @return The resulting validation error structure.
     */
    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        // With isSupportedBy returning true below, this branch runs only if a subclass overrides
        // it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // the following are not used in IEM.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(TYPE_ID,
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
      *
      * Validates the attributes of this object against the specified
      * data context and returns the resulting error structure.
      *
      * @param context
      *            the data context within which to validate.
      * @return the errors found when validating the attributes.
      */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The note is validated through its attribute engine, which was set up in
        // Engine.initialise.
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));

        return errors;
    }

    /** @see ComplexModelObject */
    public LinguisticNote deepCopy(CopyContext context)
    {
        LinguisticNote copy = new LinguisticNote();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Performs a deep XML-structured copy of the attributes of the specified
     * instance of this type the copy in the specified context.
     *
     * @param copy The copy instance of this type.
     * @param context The copy context to propagate.
     */
    protected void deepCopyAttributes(
        LinguisticNote copy,
        CopyContext context)
    {
        // The note passes through its engine so that the copy honours the context.
        copy._note = (String) Engine.instance._note.deepCopy(this._note, context);
    }

    /** @see ComplexModelObject */
    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Check the state of this element, and return if visited
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Setting the context state at the start allows us to break circular recursion
            context.setVisited(identityPair);

            if (o == null) {
                // The correct delta is the isNull delta.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // A type id mismatch is reported as a type delta alone, and the note is not
                // compared.
                if (!typeId().equals(o.typeId())) {
                    // Generate a type i.e. wrong-way delta.
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // Compute as normal.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((LinguisticNote)o, context);
                    // A null list means the notes match, so the delta stays null and no details
                    // are stored.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Cache the result
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * Computes the delta between this object type and the supplied 'that'
     * object for all attributes within the context, and returns these in the
     * attribute delta list. If there are no attributes that have detected
     * deltas then the returned list will be null.
     *
     * @param that The 'that' object to compute deltas from.
     * @param context The delta context within which to perform the delta.
     * @return The attribute delta list for all differing attributes. Any
     *         attribute not mentioned in the list should be regarded as
     *         having no detected delta.
     */
    protected List<AttributeDelta> deltaAttributes(
        LinguisticNote that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // Attribute 'note'
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
        }
        else {
            // With a policy that does not name 'note', the note is skipped, so differences in it
            // produce no delta.
            if (classPolicy.containsAttribute(Attributes.note)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * The attributes enumeration.
     */
    public enum Attributes
        implements Versioned
    {
        note;

        public boolean isSupportedBy(NMVersion version)
        {
            // The note is supported in every version.
            return true;
        }
    }

    /** @see Versioned */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine
        extends ClassEngine
    {
        /**
         * Not final, since LinguisticNote can be subclassed.
         */
        public static final Engine instance = new Engine(LinguisticNote.class, false, false);

        public AttributeEngine<Attributes> _note;

        protected Engine(
            Class<?> type, 
            boolean isAbstract, 
            boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // The contexts and maps are all left empty, so the note uses the default engine in
            // every validation context.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The note's type is a typedef over the TextNoteType engine.
            TypeEngine defaultEngine = new TypedefTypeEngine(TextNoteTypeEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _note = new AttributeEngine<Attributes>(Attributes.note, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public LinguisticNote create()
        {
            return new LinguisticNote();
        }
    }
}
