/*
 * A tagged union whose single choice, HEADLINE_NEWS, holds a string. The discriminant records
 * which choice was set, and the getter refuses to return a value for a choice that was not
 * selected. Engine.instance holds an enum engine for the discriminant and a typedef choice engine
 * over BackendIdEngine for the value. Equality, hashing, validation, copying and delta all look at
 * the discriminant first and hand only the chosen value to that engine. The overloads without a
 * context or version fill in IEM contexts and the fixed version 24.0.0.
 */
package selveria.cfmu.search.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class CategorySearchResult implements ModelUnion {
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "search_CategorySearchResult";

	public String typeId() { return TYPE_ID; }


	public Object deltaId() { return this; }

	/**
	 * The invoker class is ignored; the union always answers with its own type id.
	 */
	public String typeId(Class<?> invokerClass) { 
		return typeId();
	}

	/**
	 * Stays null until a setter runs; null means no choice has been made yet.
	 */
	private SearchCategory _discriminant;

	public SearchCategory getDiscriminant() {
		return _discriminant;
	}

	private String _HEADLINE_NEWS;

	/**
	 * Set the chosen element in this CategorySearchResult.
	 * The chosen element is known as the 'discriminant' for this Choice.
	 * @param _HEADLINE_NEWS the new value for the Choice HEADLINE_NEWS
	 */
	public void setHEADLINE_NEWS(String _HEADLINE_NEWS) {
		// The discriminant is set even when the value passed is null, so setHEADLINE_NEWS(null)
		// still counts as choosing HEADLINE_NEWS.
		_discriminant = SearchCategory.HEADLINE_NEWS;
		this._HEADLINE_NEWS = _HEADLINE_NEWS;
	}

	/**
	 * @return the selected value for the Choice HEADLINE_NEWS
	 */
	public String getHEADLINE_NEWS() {
		String result;
		// HEADLINE_NEWS is the only SearchCategory, so this throws only while no choice has been
		// made, when the discriminant is still null.
		if (_discriminant != SearchCategory.HEADLINE_NEWS) {
			throw new IllegalUnionAccessException(SearchCategory.HEADLINE_NEWS, _discriminant);
		}
		result = _HEADLINE_NEWS;
		return result;
	}

	public static final class Engine extends UnionEngine {
		public static final Engine instance = new Engine(CategorySearchResult.class);

		public EnumTypeEngine _discriminant;
		public ChoiceEngine<SearchCategory> _HEADLINE_NEWS;

		protected Engine(Class<?> type) {
			super((Class) type);
		}

		@Override
		protected void initialise() {
			// The affecting-context set and the contextual engine map stay empty, so the typedef
			// engine over BackendIdEngine handles the string in every validation context.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			_discriminant = new EnumTypeEngine(SearchCategory.Engine.instance);
			TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			_HEADLINE_NEWS = new ChoiceEngine<SearchCategory>(SearchCategory.HEADLINE_NEWS, defaultEngine, contextualEngines, affectingContexts);
		}

		public CategorySearchResult create() {
			return new CategorySearchResult();
		}
	}

	public int hashCode() {
		int code = 0;

		// The hash is 0 when no choice is set or the chosen value is null; otherwise it is the
		// string's own hash, and the discriminant itself adds nothing.
		if (_discriminant != null) {
			switch (_discriminant) {
				case HEADLINE_NEWS: code = _HEADLINE_NEWS != null ? _HEADLINE_NEWS.hashCode() : 0; break;
				default: break;
			}
		}

		return code;
	}

	/**
	 * Anything that is not a ComplexModelObject is unequal. Everything else goes to deepEquals
	 * with a fresh IEM equality context.
	 */
	public final boolean equals(Object o) {
		boolean equals = false;

		if (o instanceof ComplexModelObject) {
			equals = deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}

		return equals;
	}

    /**
     * Fixed version, 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 } );
    
    public final UnionTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final UnionTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM validation context for the DEFAULT validation context and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public UnionTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

	public final UnionTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public CategorySearchResult copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;

		if (!equals && o instanceof CategorySearchResult) {
			CategorySearchResult that = (CategorySearchResult) o;

			// The discriminants must be the same constant. If both are null the unions are equal
			// whatever values they hold, and for a shared HEADLINE_NEWS the stored strings are
			// compared through the choice engine.
			if (this._discriminant == that._discriminant) {
				if (_discriminant == null) {
					equals = true;
				} else {
					switch (_discriminant) {
						case HEADLINE_NEWS: equals = Engine.instance._HEADLINE_NEWS.deepEquals(this._HEADLINE_NEWS, that._HEADLINE_NEWS, context); break;
						default: equals = true;
					}
				}
			}
		}

		return equals;
	}

    public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
        UnionTypeValidationError error = null;

        // Marking the union before validating it means a cyclic path back to it reuses what the
        // context holds, and the finished result is stored afterwards.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);

            error = validateUnion(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {
        UnionTypeValidationError error = null;

        // isSupportedBy returns true for every version, so error is still null when the choice is
        // checked.
        if (!isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, version);
        String[] emElementErrorsStr = null;

        // The null test on the discriminant tells UnionTypeEngine.add whether no choice has been
        // made; the merged result is tagged with this type id.
        error = UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant==null, emElementErrorsStr);

        return error;
    }

    private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {
        ChoiceValidationError error = null;

        // An unset discriminant produces no choice error here; the missing choice reaches the
        // caller only through the flag passed to UnionTypeEngine.add.
        if (_discriminant != null) {
            // SearchCategory.isSupportedBy returns true, so a set discriminant always goes on to
            // have its value validated by the choice engine.
            if (!_discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }
            else {
                switch (_discriminant) {
                    case HEADLINE_NEWS: error = Engine.instance._HEADLINE_NEWS.validate(_HEADLINE_NEWS, context, version); break;
                    default: break;
                }
            }
        }

        return error;
    }

	public CategorySearchResult deepCopy(CopyContext context) {
		CategorySearchResult copy = new CategorySearchResult();
		// The discriminant is an enum constant and is shared as it is. The string is copied
		// through the engine even when no choice is set.
		copy._discriminant = this._discriminant;
		deepCopyChoice(copy, context);
		return copy;
	}

	private void deepCopyChoice(CategorySearchResult copy, CopyContext context) {
		copy._HEADLINE_NEWS = (String) Engine.instance._HEADLINE_NEWS.deepCopy(this._HEADLINE_NEWS, context);
	}

	public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
		UnionTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);

			if (o == null) {
				delta = new UnionTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft        (Boolean.FALSE);
				nullDelta.setRight       (Boolean.TRUE);
				delta    .setNullDelta (nullDelta);
			}
			else {
				if (!(typeId().equals(o.typeId()))) {
					delta = new UnionTypeDelta();

					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft  (typeId());
					typeIdDelta.setRight (o.typeId());
					delta    .setTypeIdDelta (typeIdDelta);
				}
				else {
					CategorySearchResult other = (CategorySearchResult) o;
					// Discriminants are compared first. If they differ, only that difference is
					// reported and the values are not compared.
					EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), other.getDiscriminant(), context);

					if (discriminantDelta != null) {
						delta = new UnionTypeDelta();
						delta.setDiscriminantDelta (discriminantDelta);
					}
					else {
						// With the same discriminant, the chosen values decide the outcome. Two
						// unset unions, or equal strings, give a null choice delta and so no union
						// delta at all.
						ChoiceDelta choiceDelta = deltaChoice(other, context);
						if (choiceDelta != null) {
							delta = new UnionTypeDelta();
							delta.setTypeId (typeId());
							delta.setChoiceDelta (choiceDelta);
						}
					}
				}
			}

			// Only differences are stored, so an equal pair leaves nothing in the context.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	private ChoiceDelta deltaChoice(CategorySearchResult that, DeltaContext context) {
		ChoiceDelta delta = null;

		// An unset discriminant gives no choice delta.
		if (this._discriminant != null) {
			switch (_discriminant) {
				case HEADLINE_NEWS: delta = Engine.instance._HEADLINE_NEWS.delta(this._HEADLINE_NEWS, that._HEADLINE_NEWS, context); break;
				default: break;
			}
		}

		return delta;
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
}
