/*
 * Holds one error-match entry with three attributes (a MatchKind, an array of match strings and a
 * free comment) and implements the model-object protocol for it: deep equality, validation, deep
 * copy and delta computation. Each of these operations walks the three fields in the same order,
 * kind, matches, comment, and hands each field to its AttributeEngine in the shared
 * Engine.instance, so the per-attribute rules are set up in Engine.initialise. Validation and
 * delta mark objects as visited in their context before descending, so an object reached twice is
 * handled once. The short overloads supply an IEM context and CURRENT_VERSION and delegate to the
 * full forms.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class ErrorMatch
implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Compared against the other object's typeId in delta to detect a different class, and used as
     * the key when looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_ifps_ErrorMatch";

    public String typeId() {

     return TYPE_ID;

    }

    /**
     * Returns the object itself rather than a key built from its field values.
     */
    public Object deltaId() {
    return this;
    }

    

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {

        return typeId();

    }
    
        public void setKind( 
            final MatchKind _kind) {
        this._kind = _kind;
        }
        public MatchKind getKind() {
        return _kind;
        }
        /**
         * Stores the caller's array reference without copying it, so later changes to that array
         * also change this object; getMatches likewise hands out the stored array.
         */
        public void setMatches( 
            final java.lang.String[] _matches) {
        this._matches = _matches;
        }
        public java.lang.String[] getMatches() {
        return _matches;
        }
        public void setComment( 
            final java.lang.String _comment) {
        this._comment = _comment;
        }
        public java.lang.String getComment() {
        return _comment;
        }
        
    private  MatchKind _kind;
    private  java.lang.String[] _matches;
    private  java.lang.String _comment;

    /**
     * The constants name the three attributes; they tag the AttributeEngines built in
     * Engine.initialise and are the keys a ClassDeltaPolicy is asked about in deltaAttributes.
     * Each constant reports support for every version.
     */
    public enum Attributes
    implements Versioned
    {

            kind,
            matches,
            comment;
            public boolean isSupportedBy(final NMVersion version) {



                return true;

            }
    }

    /**
     * Always true, so the unsupported-version branch in validateClass is not taken for this class.
     */
    public boolean isSupportedBy(final NMVersion version) {


        return true;

    }

    /**
     * Returns 0 for every instance, which stays consistent with the field-based deepEquals,
     * because objects that compare equal must share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only ComplexModelObject arguments are compared, deeply and under an IEM context; null
        // and every other type give false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default version for the overloads that take none, built from the components 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ErrorMatch copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }



    public  boolean deepEquals(final ComplexModelObject o,
                               final EqualsContext context) {
        // Identity short-circuits the comparison. Otherwise only another ErrorMatch can be equal,
        // and the && chain stops at the first attribute that differs. For example, equal kinds and
        // equal matches but different comments compare all three and give false.
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof ErrorMatch) {
                final ErrorMatch that = (ErrorMatch) o;
                    equals = Engine.instance._kind.deepEquals(this._kind, that._kind, context)
                     && Engine.instance._matches.deepEquals(this._matches, that._matches, context)
                     && Engine.instance._comment.deepEquals(this._comment, that._comment, context);





            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so if validation reaches this
        // object again it gets the stored details instead of recursing without end.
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
         ClassTypeValidationError error = null;
         // An error object is created here only for an unsupported version; otherwise error stays
         // null and only attribute errors can be reported.
         if (!isSupportedBy(version)) {
         error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
             error.setUnsupportedVersion(version.format(3));
         }

         final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

         final String[] emElementErrorsStr = null;
         final Map<String, List<ValidationError>> validationErrorsStr = null;

         // Combines the class-level error and the attribute errors under this type id;
         // element-level errors and named error maps are passed as null.
         return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {


        // Starts from null and lets AttributeEngine.add fold in each attribute's result in the
        // order kind, matches, comment.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._kind.validate(_kind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._matches.validate(_matches, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._comment.validate(_comment, context, version));

        return errors;
    }

    @Override
    public ErrorMatch deepCopy(final CopyContext context) {
        final ErrorMatch copy = new ErrorMatch();

        // Fills the new instance through the same context, so copies of nested values are made
        // under one CopyContext.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final ErrorMatch copy, final CopyContext context) {

        // The casts are needed because the engine's deepCopy returns Object; each one matches the
        // declared type of the field.
        copy._kind = (MatchKind) Engine.instance._kind.deepCopy(this._kind, context);
        copy._matches = (java.lang.String[]) Engine.instance._matches.deepCopy(this._matches, context);
        copy._comment = (java.lang.String) Engine.instance._comment.deepCopy(this._comment, context);

    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair identifies this particular comparison, so meeting the same pair again during
        // recursion reuses the recorded delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         } else {
             context.setVisited(identityPair);
             // A null other side gives a delta whose null flag is false on the left (this) and
             // true on the right; no attributes are compared.
             if (o == null) {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
             } else {
                // A different type id records only the two ids and skips the attribute comparison,
                // so the cast to ErrorMatch below is reached only when the type ids match.
                if (!typeId().equals(o.typeId())) {
                   delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                   final StringTypeDelta typeIdDelta = new StringTypeDelta();
                   typeIdDelta.setLeft(this.typeId());
                   typeIdDelta.setRight(o.typeId());
                   delta.setTypeIdDelta(typeIdDelta);
                } else {
                   final List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorMatch) o, context);



                   // A null list means no attribute reported a difference, so delta stays null and
                   // the method returns null.
                   if (attributeDeltaList != null) {
                      delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                      delta.setTypeId(this.typeId());
                      final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                      attributeDeltaList.toArray(attributeDeltas);
                      delta.setAttributeDeltas(attributeDeltas);
                   }
                }
             }
             // Details are stored only for a non-null delta.
             if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
             }
         }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final ErrorMatch that,
                                       final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // With no policy for this type, all three attributes are compared with their default
        // algorithms.
        if (classPolicy == null) {
                deltas = AttributeEngine.add(deltas, Engine.instance._kind.delta(this._kind, that._kind, context));
                deltas = AttributeEngine.add(deltas, Engine.instance._matches.delta(this._matches, that._matches, context));
                deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // gives. For example, a policy that lists only matches ignores any change in kind or
            // comment.
            if (classPolicy.containsAttribute(Attributes.kind)) {
                    final TypeDeltaAlgorithm algorithm = classPolicy
                            .getTypeDeltaAlgorithm(Attributes.kind);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._kind.delta(this._kind, that._kind,
                                    algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.matches)) {
                    final TypeDeltaAlgorithm algorithm = classPolicy
                            .getTypeDeltaAlgorithm(Attributes.matches);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._matches.delta(this._matches, that._matches,
                                    algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.comment)) {
                    final TypeDeltaAlgorithm algorithm = classPolicy
                            .getTypeDeltaAlgorithm(Attributes.comment);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._comment.delta(this._comment, that._comment,
                                    algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * One Engine instance is shared by every ErrorMatch and holds one AttributeEngine per
     * attribute; these fields stay null until initialise has run.
     */
    public static class Engine
        extends ClassEngine {

        public static final Engine instance = new Engine(ErrorMatch.class, false, false);
	    public AttributeEngine<Attributes> _kind;
	    public AttributeEngine<Attributes> _matches;
	    public AttributeEngine<Attributes> _comment;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The base initialisation runs first, before the attribute engines are built.
            super.initialise();
            // one set of affecting contexts is shared by all attributes
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The kind attribute delegates its value handling to MatchKind's enum engine.
                final TypeEngine kindEngine =
                            new EnumTypeEngine(MatchKind.Engine.instance);
		    final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> kindContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> kindContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _kind =
                    new AttributeEngine<Attributes>(Attributes.kind, false,
                            kindEngine, kindContextualEngines, kindContextualOptionality, affectingContexts);
            }
            {
                // Each element of matches is handled by a StringTypeEngine wrapped in an array
                // engine. The contextual maps are left empty, so the same engine and presence
                // rules apply in every validation context.
                final TypeEngine matchesEngine =
                        new ArrayTypeEngine(null, null, false, false, false, false,
                            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
		    final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> matchesContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> matchesContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _matches =
                    new AttributeEngine<Attributes>(Attributes.matches, true,
                            matchesEngine, matchesContextualEngines, matchesContextualOptionality, affectingContexts);
            }
            {
                // The comment uses the same StringTypeEngine settings as each element of matches.
                final TypeEngine commentEngine =
                        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
		    final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> commentContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
		    final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> commentContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _comment =
                    new AttributeEngine<Attributes>(Attributes.comment, true,
                            commentEngine, commentContextualEngines, commentContextualOptionality, affectingContexts);
            }

         }

        /**
         * Returns a fresh instance with all three fields null.
         */
        @Override
        public ErrorMatch create() {
            return new ErrorMatch();
        }
    }
}
